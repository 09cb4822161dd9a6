/*
 * Binds the child views of a ConstraintLayout root by resource id and keeps the found views for
 * callers. bind looks the children up one by one in a fixed order: button, group, secondButton,
 * subtitle, title, loader. The first one that is absent stops the lookup and raises a
 * NullPointerException naming that view's resource, so the binding is only ever built with every
 * view present.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

import fr.lantabex.pulsar.ui.widget.ContentLoadingProgressBar;

public final class MobPayBinding implements ViewBinding {

    public final MaterialButton button;

    public final Group group;

    public final ContentLoadingProgressBar loader;

    public final MaterialButton secondButton;

    public final TextView titleView;

    private final ConstraintLayout rootView;

    /**
     * If both group and title are missing, only group is reported, because the lookup stops at the
     * first missing view.
     */
    public static MobPayBinding bind(View rootView) {
        // i holds the id of the view that is missing; it starts as the button id so that a missing
        // button, which skips the whole nested block, is reported by that id.
        int i = ResourceIds.button;
        MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(rootView, i);
        if (button != null) {
            Group group = (Group) ViewBindings.findChildViewById(rootView, ResourceIds.group);
            if (group != null) {
                MaterialButton secondButton = (MaterialButton) ViewBindings.findChildViewById(rootView, ResourceIds.secondButton);
                if (secondButton != null) {
                    TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds.subtitle);
                    if (subtitleView != null) {
                        TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds.title);
                        if (titleView != null) {
                            ContentLoadingProgressBar loader = (ContentLoadingProgressBar) ViewBindings.findChildViewById(rootView, ResourceIds.loader);
                            if (loader != null) {
                                // The root is cast to ConstraintLayout, so binding a root of
                                // another type throws ClassCastException even when every child is
                                // found.
                                return new MobPayBinding((ConstraintLayout) rootView, button, group, secondButton, subtitleView, titleView, loader);
                            }
                            // Reached only when all views before the loader were found, so the
                            // loader is the one that is missing.
                            i = ResourceIds.loader;
                        } else {
                            i = ResourceIds.title;
                        }
                    } else {
                        i = ResourceIds.subtitle;
                    }
                } else {
                    i = ResourceIds.secondButton;
                }
            } else {
                i = ResourceIds.group;
            }
        }
        // Turns the recorded id into its full resource name for the error message; this runs only
        // when some required view is missing.
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private MobPayBinding(ConstraintLayout rootView, MaterialButton button, Group group, MaterialButton secondButton, TextView subtitleView, TextView titleView, ContentLoadingProgressBar loader) {
        this.rootView = rootView;
        this.button = button;
        this.group = group;
        this.secondButton = secondButton;
        this.titleView = titleView;
        this.loader = loader;
    }
}
