/*
 * Holds typed references to the views of a layout whose root is a ConstraintLayout; bind looks
 * them up once. bind resolves four child ids in a fixed order. It either builds the binding or
 * throws, naming the first id that was not found.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class ButtonsLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton primaryButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final MaterialButton secondaryButton;

    /**
     * bind requires subtitleText to be present, but the constructor does not store it, so it has
     * no field and cannot be reached from the binding.
     */
    private ButtonsLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton primaryButton, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull MaterialButton secondaryButton) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.titleText = titleText;
        this.secondaryButton = secondaryButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonsLayoutBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress, so when a lookup returns null the
        // exception below names exactly that view.
        int id;
        id = ResourceIds.primaryButton;
        MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
        if (primaryButton != null) {
            id = ResourceIds.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = ResourceIds.subtitleText;
                TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                if (subtitleText != null) {
                    id = ResourceIds.secondaryButton;
                    MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
                    if (secondaryButton != null) {
                        // The cast assumes the root view is a ConstraintLayout; any other root
                        // type throws ClassCastException here.
                        return new ButtonsLayoutBinding((ConstraintLayout) rootView, primaryButton, titleText, subtitleText, secondaryButton);
                    }
                }
            }
        }
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }

}
