/*
 * Binds a layout rooted in a ConstraintLayout that holds an image, two text views and two material
 * buttons. bind checks that all five child views exist, then keeps only the root and the two
 * buttons for callers.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

public final class ButtonsLayoutBinding3 implements ViewBinding {
    /**
     * The image and text views are accepted but not stored; they serve only as presence checks in
     * bind.
     */
    private ButtonsLayoutBinding3(ConstraintLayout rootView, ImageView imageView, TextView textView, MaterialButton materialButton, MaterialButton materialButton2, TextView textView2) {
        this.rootView = rootView;
        this.firstButton = materialButton;
        this.secondButton = materialButton2;
    }

    public static ButtonsLayoutBinding3 bind(View rootView) {
        // id is reassigned before each lookup so that, when a view is missing, it names the first
        // view that was not found.
        int id = ResourceIds.imageView;
        ImageView imageView = ViewBindings.findChildViewById(rootView, id);
        if (imageView != null) {
            id = ResourceIds.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView != null) {
                id = ResourceIds.firstButton;
                MaterialButton materialButton = ViewBindings.findChildViewById(rootView, id);
                if (materialButton != null) {
                    id = ResourceIds.secondButton;
                    MaterialButton materialButton2 = ViewBindings.findChildViewById(rootView, id);
                    if (materialButton2 != null) {
                        id = ResourceIds.secondTextView;
                        TextView textView2 = ViewBindings.findChildViewById(rootView, id);
                        if (textView2 != null) {
                            // The root must be a ConstraintLayout; any other view type fails this
                            // cast with ClassCastException.
                            return new ButtonsLayoutBinding3((ConstraintLayout) rootView, imageView, textView, materialButton, materialButton2, textView2);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returns null; getResourceName turns the saved id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private final ConstraintLayout rootView;

    public final MaterialButton firstButton;

    public final MaterialButton secondButton;
}
