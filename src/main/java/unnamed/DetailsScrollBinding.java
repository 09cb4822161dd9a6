/*
 * View binding for a scroll-based layout. bind looks up a title text view, an icon image view and
 * a subtitle text view under the given root by id, and keeps them with the root cast to
 * ScrollView. The lookups run in that order and stop at the first missing view, whose resource
 * name goes into the exception.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailsScrollBinding implements ViewBinding {
    private final ScrollView rootView;

    public final TextView titleView;

    public final ImageView iconView;

    public final TextView subtitleView;

    private DetailsScrollBinding(
            ScrollView rootView,
            TextView titleView,
            ImageView iconView,
            TextView subtitleView
    ) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.iconView = iconView;
        this.subtitleView = subtitleView;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static DetailsScrollBinding bind(View rootView) {
        // i always holds the id of the current lookup, so the error after the nested checks names
        // the first missing view. For example, a missing icon leaves i set to DetailIds.icon.
        int i = DetailIds.title;
        TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, i);
        if (titleView != null) {
            i = DetailIds.icon;
            ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, i);
            if (iconView != null) {
                i = DetailIds.subtitle;
                TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, i);
                if (subtitleView != null) {
                    // The root must actually be a ScrollView, or this cast throws
                    // ClassCastException.
                    return new DetailsScrollBinding((ScrollView) rootView, titleView, iconView, subtitleView);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(i);
        // A missing view surfaces as a NullPointerException that carries the resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
