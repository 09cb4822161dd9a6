/*
 * Binds a layout whose root is a NestedScrollView holding one LinearLayout, the container the menu
 * content goes in. inflate builds the tree from R.layout.card_manage_menu_fragment and passes it
 * to bind. bind returns a binding only when that child is found; otherwise it throws, naming the
 * id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of card_manage_menu_fragment.xml: the card menu. */
public final class CardManageMenuFragmentBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;
    @NonNull
    public final LinearLayout menuContent;

    private CardManageMenuFragmentBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout menuContent) {
        this.rootView = rootView;
        this.menuContent = menuContent;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static CardManageMenuFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardManageMenuFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so the returned view is the inflated root. A given parent
        // only supplies layout parameters, and attaching is done by hand below.
        View root = inflater.inflate(R.layout.card_manage_menu_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardManageMenuFragmentBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, the labeled break only routes a missing menuContent to the
        // exception below, with id naming it.
        missingId: {
            id = R.id.menuContent;
            LinearLayout menuContent = ViewBindings.findChildViewById(rootView, id);
            if (menuContent == null) {
                break missingId;
            }
            // The cast throws ClassCastException when the layout's root is not a NestedScrollView.
            return new CardManageMenuFragmentBinding((NestedScrollView) rootView, menuContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
