/*
 * View binding over a ConstraintLayout root with two required children, discreetText and label.
 * bind looks up each child by id, wraps them with the root, and throws a NullPointerException
 * naming the first child it cannot find.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.lantabex.pulsar.sdk.ui.widget.DiscreetTextView;

public final class DiscreetTextViewBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final DiscreetTextView discreetText;

    public final TextView label;

    private DiscreetTextViewBinding(ConstraintLayout rootView, DiscreetTextView discreetText, TextView label) {
        this.rootView = rootView;
        this.discreetText = discreetText;
        this.label = label;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DiscreetTextViewBinding bind(View rootView) {
        // id always holds the id of the lookup in progress, so the error below names the child
        // that was missing. label is not looked up at all if discreetText was already missing.
        int id = RowIds.discreetText;
        DiscreetTextView discreetText = ViewBindings.findChildViewById(rootView, id);
        if (discreetText != null) {
            id = RowIds.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label != null) {
                // The root is cast to ConstraintLayout, so a root of another type throws
                // ClassCastException here.
                return new DiscreetTextViewBinding((ConstraintLayout) rootView, discreetText, label);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
