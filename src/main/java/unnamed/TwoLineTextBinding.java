/*
 * Wraps the two_line_text_item layout: inflate builds the view tree and hands it to bind, which
 * finds the title and warning TextViews by id and keeps them with the root LinearLayout, throwing
 * if either child is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of layout/two_line_text_item.xml: a title and a warning under it. */
public final class TwoLineTextBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView warning;

    private TwoLineTextBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView warning) {
        this.rootView = rootView;
        this.title = title;
        this.warning = warning;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TwoLineTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TwoLineTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, then adds the root itself when asked; attachToParent true
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.two_line_text_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TwoLineTextBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out with id still holding the missing view's id, so the
        // message below names it, e.g. the warning's resource name when only the title was found.
        missingId: {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.warning;
            TextView warning = ViewBindings.findChildViewById(rootView, id);
            if (warning == null) {
                break missingId;
            }
            // The cast requires the root to be a LinearLayout; any other root type fails here with
            // a ClassCastException.
            return new TwoLineTextBinding((LinearLayout) rootView, title, warning);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
