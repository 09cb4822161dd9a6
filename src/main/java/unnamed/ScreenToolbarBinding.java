/*
 * Binds the toolbar screen layout to typed view references, either from an inflated view or by
 * inflating the layout first. bind looks up five required children and throws if any is missing.
 * Only the button, the label and the ConstraintLayout root are kept as fields. The icon, secondary
 * label and toolbar are only checked for presence.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

public final class ScreenToolbarBinding implements ViewBinding {

    public final MaterialButton button;
    public final TextView label;
    private final ConstraintLayout rootView;

    private ScreenToolbarBinding(ConstraintLayout constraintLayout, MaterialButton materialButton, ImageView imageView, TextView textView, TextView textView2, MaterialToolbar materialToolbar) {
        this.rootView = constraintLayout;
        this.button = materialButton;
        this.label = textView;
    }

    /**
     * Children are checked in the order button, icon, label, secondary label, toolbar; i always
     * holds the id last looked up, so the exception names the first missing one. The root must be
     * a ConstraintLayout or the cast throws ClassCastException.
     */
    public static ScreenToolbarBinding bind(View view) {
        int i = Ids.button;
        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, i);
        if (materialButton != null) {
            i = Ids.icon;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView != null) {
                i = Ids.label;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView != null) {
                    i = Ids.secondary_label;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView2 != null) {
                        i = Ids.toolbar;
                        MaterialToolbar materialToolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, i);
                        if (materialToolbar != null) {
                            return new ScreenToolbarBinding((ConstraintLayout) view, materialButton, imageView, textView, textView2, materialToolbar);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ScreenToolbarBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ScreenToolbarBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflating with attachToRoot false lets the parent supply layout parameters without
        // attaching; the view is added by hand when z is true, which requires a non-null parent.
        View inflate = layoutInflater.inflate(Layouts.screen_toolbar, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
