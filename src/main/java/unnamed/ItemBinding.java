/*
 * Binds the notification row layout to typed fields: inflate builds the view tree and hands its
 * root to bind, which finds the title and subtitle text views by id and wraps them with the root
 * for getRoot to return.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of layout/notification_action.xml: a list row with a title and a subtitle. */
public final class ItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView itemTitle;

    @NonNull
    public final TextView itemSubtitle;

    /**
     * Private, so the only instances come from bind, after both views were found; the fields are
     * therefore never null.
     */
    private ItemBinding(@NonNull LinearLayout rootView, @NonNull TextView itemTitle, @NonNull TextView itemSubtitle) {
        this.rootView = rootView;
        this.itemTitle = itemTitle;
        this.itemSubtitle = itemSubtitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout's own root rather than the parent,
        // which bind needs; attaching is done by hand on the next lines.
        View root = inflater.inflate(R.layout.notification_action, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBinding bind(@NonNull View rootView) {
        // id keeps the id being looked up, so a break out of the block still knows which view was
        // absent; with the title found and the subtitle missing, id holds R.id.itemSubtitle and
        // the message gives its resource name.
        int id;
        missingId: {
            id = R.id.itemTitle;
            TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemTitle == null) {
                break missingId;
            }
            id = R.id.itemSubtitle;
            TextView itemSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (itemSubtitle == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new ItemBinding((LinearLayout) rootView, itemTitle, itemSubtitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
