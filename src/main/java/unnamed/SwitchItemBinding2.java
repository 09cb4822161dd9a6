/*
 * View binding for a switch row. bind looks up the required switch and image children of a given
 * root and wraps them together with that root. The lookup checks the switch first, so the
 * exception names the first required view that is missing.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import fr.lantabex.pulsar.ui.widget.SafeSwitch;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SwitchItemBinding2 implements ViewBinding {
    public final ImageView imageView;
    private final ConstraintLayout rootView;
    public final SafeSwitch switchView;

    private SwitchItemBinding2(ConstraintLayout rootView, SafeSwitch switchView, ImageView imageView) {
        this.rootView = rootView;
        this.switchView = switchView;
        this.imageView = imageView;
    }

    public static SwitchItemBinding2 bind(View view) {
        int id = LayoutIds.switchView;
        SafeSwitch safeSwitch = (SafeSwitch) ViewBindings.findChildViewById(view, id);
        if (safeSwitch != null) {
            int imageId = LayoutIds.imageView;
            ImageView image = (ImageView) ViewBindings.findChildViewById(view, imageId);
            if (image != null) {
                // The root is cast to ConstraintLayout, so binding any other root type throws a
                // ClassCastException.
                return new SwitchItemBinding2((ConstraintLayout) view, safeSwitch, image);
            }
            // Reassigning id lets the single throw below report the image's resource name instead
            // of the switch's.
            id = imageId;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
