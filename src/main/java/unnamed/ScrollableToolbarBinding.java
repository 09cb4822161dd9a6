/*
 * View binding over a LinearLayout root for a screen with a toolbar, a title, an icon, a
 * description and an action button. bind looks up seven required children in a fixed order and
 * stops at the first missing one, throwing a NullPointerException with that view's resource name.
 * When all are found, it keeps five of them as public fields.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

public final class ScrollableToolbarBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final MaterialButton actionButton;

    public final TextView descriptionText;

    public final ImageView iconImage;

    public final MaterialToolbar toolbar;

    public final TextView titleText;

    private ScrollableToolbarBinding(LinearLayout rootView, MaterialButton actionButton, AppBarLayout appBar, TextView titleText, ImageView iconImage, ScrollView scrollView, TextView descriptionText, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.descriptionText = descriptionText;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ScrollableToolbarBinding bind(View rootView) {
        // id is reassigned just before each lookup, so at the throw it names the first missing
        // view. Example: if titleText is absent, actionButton and appBar are found, id is
        // ScreenIds.titleText, and the later views are never looked up.
        int id = ScreenIds.actionButton;
        MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
        if (actionButton != null) {
            id = ScreenIds.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar != null) {
                id = ScreenIds.titleText;
                TextView titleText = ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = ScreenIds.iconImage;
                    ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
                    if (iconImage != null) {
                        id = ScreenIds.scrollView;
                        ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
                        if (scrollView != null) {
                            id = ScreenIds.descriptionText;
                            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
                            if (descriptionText != null) {
                                id = ScreenIds.toolbar;
                                MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                if (toolbar != null) {
                                    // The root is cast to LinearLayout, so a layout with another
                                    // root type fails here with ClassCastException even when every
                                    // child is present.
                                    return new ScrollableToolbarBinding((LinearLayout) rootView, actionButton, appBar, titleText, iconImage, scrollView, descriptionText, toolbar);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
