/*
 * Binds the layout of a single row whose root is a LinearLayout holding one TextView title.
 * inflate builds the tree from R.layout.card_menu_secret_code_row and hands it to bind. bind
 * either returns the binding or throws a NullPointerException naming the missing id. Callers take
 * getRoot() to add the row to a list and set the title through the public field.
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

/** View binding of card_menu_secret_code_row.xml: the secret-code entry of the shipping section. */
public final class CardMenuSecretCodeRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView cardShowSecretCodeTitle;

    private CardMenuSecretCodeRowBinding(@NonNull LinearLayout rootView, @NonNull TextView cardShowSecretCodeTitle) {
        this.rootView = rootView;
        this.cardShowSecretCodeTitle = cardShowSecretCodeTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardMenuSecretCodeRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardMenuSecretCodeRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the row itself rather than the parent. A
        // parent passed in only supplies layout parameters, and the row is attached by hand below
        // when asked.
        View root = inflater.inflate(R.layout.card_menu_secret_code_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardMenuSecretCodeRowBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The lookup searches below the root only. A view with this id that is not a TextView
            // throws ClassCastException on assignment.
            id = R.id.cardShowSecretCodeTitle;
            TextView cardShowSecretCodeTitle = ViewBindings.findChildViewById(rootView, id);
            if (cardShowSecretCodeTitle == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a LinearLayout, otherwise
            // ClassCastException.
            return new CardMenuSecretCodeRowBinding((LinearLayout) rootView, cardShowSecretCodeTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
