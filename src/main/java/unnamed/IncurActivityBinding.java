/*
 * Binds the incur_activity layout, whose root is a ScrollView holding the list and message views.
 * Both inflate forms inflate the layout unattached, add it to the parent only on request, then
 * pass the root to bind, which looks up each required child by id and keeps the views in final
 * fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of layout/incur_activity.xml: the outstanding of an account's cards. */
public final class IncurActivityBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final LinearLayout incurList;

    @NonNull
    public final TextView incurMessage;

    private IncurActivityBinding(@NonNull ScrollView rootView, @NonNull LinearLayout incurList, @NonNull TextView incurMessage) {
        this.rootView = rootView;
        this.incurList = incurList;
        this.incurMessage = incurMessage;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static IncurActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncurActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached even when attachToParent is true, so the view returned
        // is the layout's own root and not the parent; the addView below does the attaching.
        View root = inflater.inflate(R.layout.incur_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncurActivityBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before testing it, so a break leaves id naming the first view not
        // found; with incurList present and incurMessage absent, the message below names
        // incurMessage.
        missingId: {
            id = R.id.incurList;
            LinearLayout incurList = ViewBindings.findChildViewById(rootView, id);
            if (incurList == null) {
                break missingId;
            }
            id = R.id.incurMessage;
            TextView incurMessage = ViewBindings.findChildViewById(rootView, id);
            if (incurMessage == null) {
                break missingId;
            }
            return new IncurActivityBinding((ScrollView) rootView, incurList, incurMessage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
