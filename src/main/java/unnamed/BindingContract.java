/*
 * View binding for a layout whose root is a ConstraintLayout. The static bind method looks up six
 * required child views by id. It returns an instance only when every one of them is found. The
 * instance then exposes the root and five of those views as fields.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

public final class BindingContract implements ViewBinding {
    private final ConstraintLayout rootView;

    public final MaterialButton primaryButton;

    public final MaterialButton secondaryButton;

    public final TextView titleText;

    public final MaterialButton actionButton;

    public final TextView subtitleText;

    private BindingContract(ConstraintLayout rootView, MaterialButton primaryButton, MaterialButton secondaryButton, ImageView bottomPart, TextView titleText, MaterialButton actionButton, TextView subtitleText) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.subtitleText = subtitleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * The lookups run in a fixed order, and the first missing view stops the chain. Because id is
     * reassigned before each lookup, it still holds the id of the view that failed when control
     * falls out of the nested ifs. For example, if secondary_button is absent, the exception names
     * secondary_button, and the later views are never looked up.
     */
    public static BindingContract bind(View view) {
        int id = ContractIds.primary_button;
        MaterialButton primaryButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
        if (primaryButton != null) {
            id = ContractIds.secondary_button;
            MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
            if (secondaryButton != null) {
                id = ContractIds.bottom_part;
                ImageView bottomPart = (ImageView) ViewBindings.findChildViewById(view, id);
                if (bottomPart != null) {
                    id = ContractIds.title_text;
                    TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
                    if (titleText != null) {
                        id = ContractIds.action_button;
                        MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
                        if (actionButton != null) {
                            id = ContractIds.subtitle_text;
                            TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
                            if (subtitleText != null) {
                                // The passed view itself becomes the root, so a root of any type
                                // other than ConstraintLayout fails here with a ClassCastException
                                // even when all six children exist.
                                return new BindingContract((ConstraintLayout)view, primaryButton, secondaryButton, bottomPart, titleText, actionButton, subtitleText);
                            }
                        }
                    }
                }
            }
        }

        // This line is reached only when a lookup returned null, so id is the first required view
        // that is missing, and its resource name goes into the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
