/*
 * View binding for a dialog button layout. The inflate methods build the layout and pass its root
 * to bind. bind checks in order for a text view under the title id and MaterialButtons under the
 * primary and secondary ids, and stops at the first missing one. Only the two buttons are stored,
 * and the text view just has to be present.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

public final class DialogButtonsBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final MaterialButton primaryButton;

    public final MaterialButton secondaryButton;

    private DialogButtonsBinding(
            ConstraintLayout rootView,
            TextView primaryButton,
            MaterialButton secondaryButton,
            MaterialButton tertiaryButton
    ) {
        this.rootView = rootView;
        // Constructor parameters are offset from the fields. The view found under
        // DialogIds.primaryButton fills primaryButton, the one under DialogIds.secondaryButton
        // fills secondaryButton, and the first argument is never stored.
        this.primaryButton = secondaryButton;
        this.secondaryButton = tertiaryButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogButtonsBinding inflate(LayoutInflater inflater) {
        // Passes a null parent and no attachment, so the root is returned standalone.
        return inflateWithParent(inflater, null, false);
    }

    public static DialogButtonsBinding inflateWithParent(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflation always passes false and attaches by hand afterwards. That way inflate returns
        // the layout's own root, which is what bind needs; with true it would return the parent.
        View root = inflater.inflate(Layouts.dialogButtons, parent, false);
        if (attachToParent) {
            // A null parent combined with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogButtonsBinding bind(View rootView) {
        // i tracks the id being looked up so the exception names the first missing view.
        int i = DialogIds.title;
        TextView primaryButton = (TextView) ViewBindings.findChildViewById(rootView, i);
        if (primaryButton != null) {
            i = DialogIds.primaryButton;
            MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, i);
            if (secondaryButton != null) {
                i = DialogIds.secondaryButton;
                MaterialButton tertiaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, i);
                if (tertiaryButton != null) {
                    // The root must be a ConstraintLayout, or this cast throws.
                    return new DialogButtonsBinding((ConstraintLayout) rootView, primaryButton, secondaryButton, tertiaryButton);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
