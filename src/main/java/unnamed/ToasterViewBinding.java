/*
 * View binding for the toaster screen layout. bind looks up nine required child views under the
 * given root and fails on the first one missing; inflate creates the layout and passes it through
 * bind. Only the root, the two buttons and the progress bar stay reachable on the binding, while
 * the other views are checked for presence and then dropped.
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
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import fr.lantabex.pulsar.ui.widget.ToasterLoadingProgressBar;

/**
 * Instances come only from bind or inflate, because the constructor is private.
 */
public final class ToasterViewBinding implements ViewBinding {

    /**
     * The layout's root view, which must be a ConstraintLayout.
     */
    private final ConstraintLayout root;

    public final MaterialButton firstButton;

    public final MaterialButton secondButton;

    public final ToasterLoadingProgressBar progressBar;

    /**
     * Takes all ten views, but only the root, both buttons and the progress bar are kept; the app
     * bar, three text views, image and toolbar are passed only so bind can require them.
     */
    private ToasterViewBinding(
        ConstraintLayout rootView,
        AppBarLayout appBarLayout,
        TextView textView,
        ImageView imageView,
        MaterialButton materialButton,
        TextView textView2,
        TextView textView3,
        MaterialButton materialButton2,
        ToasterLoadingProgressBar toasterLoadingProgressBar,
        MaterialToolbar materialToolbar
    ) {
        this.root = rootView;
        this.firstButton = materialButton;
        this.secondButton = materialButton2;
        this.progressBar = toasterLoadingProgressBar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * Looks up the children in a fixed order and nests each step, so the constructor runs only
     * when all nine exist. id always holds the id of the last view looked up; if the image is
     * missing, id is ViewIds.image when the exception is built, so the message names that
     * resource.
     */
    public static ToasterViewBinding bind(View view) {
        int id;
        id = ViewIds.appBarLayout;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, id);
        if (appBarLayout != null) {
            id = ViewIds.firstText;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = ViewIds.image;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imageView != null) {
                    id = ViewIds.firstButton;
                    MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
                    if (materialButton != null) {
                        id = ViewIds.secondText;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView2 != null) {
                            id = ViewIds.thirdText;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                            if (textView3 != null) {
                                id = ViewIds.secondButton;
                                MaterialButton materialButton2 = (MaterialButton) ViewBindings.findChildViewById(view, id);
                                if (materialButton2 != null) {
                                    id = ViewIds.progressBar;
                                    ToasterLoadingProgressBar toasterLoadingProgressBar =
                                        (ToasterLoadingProgressBar) ViewBindings.findChildViewById(view, id);
                                    if (toasterLoadingProgressBar != null) {
                                        id = ViewIds.toolbar;
                                        MaterialToolbar materialToolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, id);
                                        if (materialToolbar != null) {
                                            // The root is cast without a check, so a root that is
                                            // not a ConstraintLayout throws ClassCastException
                                            // instead of the missing-view exception.
                                            return new ToasterViewBinding(
                                                (ConstraintLayout) view,
                                                appBarLayout,
                                                textView,
                                                imageView,
                                                materialButton,
                                                textView2,
                                                textView3,
                                                materialButton2,
                                                toasterLoadingProgressBar,
                                                materialToolbar
                                            );
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns that id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent, so the layout gets no parent layout params and is not attached
     * anywhere.
     */
    public static ToasterViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static ToasterViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false and adds the view by hand below; the parent is
        // still passed so its layout params apply. parent must be non-null whenever attachToParent
        // is true, since addView is called on it.
        View root = inflater.inflate(ScreenLayouts.toaster, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding the freshly inflated view means a layout missing a required child fails here
        // with the missing-view exception.
        return bind(root);
    }
}
