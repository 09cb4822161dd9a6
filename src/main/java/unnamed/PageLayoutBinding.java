/*
 * View binding for the page layout. bind looks up eight required children under a ConstraintLayout
 * root and keeps direct references to the button and three text views. inflate creates the layout
 * from PageLayouts.page_layout and then binds it. A binding exists only when every required child
 * is found; otherwise bind throws an exception naming the missing view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

public final class PageLayoutBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Receives every view that was found, but only rootView, button, titleText, subtitleText and
     * bodyText are stored; the others are checked in bind and then dropped.
     */
    private PageLayoutBinding(
            ConstraintLayout rootView,
            AppBarLayout appBar,
            MaterialButton button,
            ScrollView contentScroll,
            TextView titleText,
            TextView subtitleText,
            TextView bodyExtra,
            TextView bodyText,
            MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.button = button;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bodyText = bodyText;
    }

    public static PageLayoutBinding bind(View v) {
        // id always holds the id being looked up, so a failed lookup skips all later ones and
        // falls through to the throw with that view's id. Example: a missing content_scroll view
        // leaves id at PageIds.content_scroll, and the message names that resource.
        int id = PageIds.app_bar;
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(v, id);
        if (appBar != null) {
            id = PageIds.button;
            MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(v, id);
            if (button != null) {
                id = PageIds.content_scroll;
                ScrollView contentScroll = (ScrollView) ViewBindings.findChildViewById(v, id);
                if (contentScroll != null) {
                    id = PageIds.title_text;
                    TextView titleText = (TextView) ViewBindings.findChildViewById(v, id);
                    if (titleText != null) {
                        id = PageIds.subtitle_text;
                        TextView subtitleText = (TextView) ViewBindings.findChildViewById(v, id);
                        if (subtitleText != null) {
                            id = PageIds.body_extra;
                            TextView bodyExtra = (TextView) ViewBindings.findChildViewById(v, id);
                            if (bodyExtra != null) {
                                id = PageIds.body_text;
                                TextView bodyText = (TextView) ViewBindings.findChildViewById(v, id);
                                if (bodyText != null) {
                                    id = PageIds.toolbar;
                                    MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(v, id);
                                    if (toolbar != null) {
                                        // The root is cast, so a root that is not a
                                        // ConstraintLayout throws ClassCastException.
                                        return new PageLayoutBinding(
                                                (ConstraintLayout) v, appBar, button, contentScroll, titleText, subtitleText, bodyExtra, bodyText, toolbar);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null; the resource name of the last id tried tells
        // which child is missing.
        String id2 = v.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(id2));
    }

    public static PageLayoutBinding inflate(LayoutInflater li) {
        return inflate(li, null, false);
    }

    public static PageLayoutBinding inflate(LayoutInflater li, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false still lets parent supply layout parameters; the view
        // is added by hand below, so parent must not be null when attachToParent is true.
        View v = li.inflate(PageLayouts.page_layout, parent, false);
        if (attachToParent) {
            parent.addView(v);
        }
        return bind(v);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public final MaterialButton button;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView bodyText;
}
