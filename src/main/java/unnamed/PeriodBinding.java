/*
 * View binding for the period screen. inflate inflates Layouts.periodScreen and hands the root to
 * bind. bind looks up five required child views by id and throws when any is absent. Only the root
 * and actionButton are kept as fields; icon, title, subtitle and toolbar are checked for presence
 * but not stored.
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

public final class PeriodBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final MaterialButton actionButton;

    /**
     * Private, so instances come only from bind, which has already confirmed every view argument
     * is non-null.
     */
    private PeriodBinding(ConstraintLayout rootView,
            MaterialButton actionButton,
            ImageView icon,
            TextView title,
            TextView subtitle,
            MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.actionButton = actionButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout parameters are not resolved against any
     * container.
     */
    public static PeriodBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PeriodBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached and adds the view by hand, so bind receives the inflated
        // root. Attaching through inflate would instead return the parent.
        View root = inflater.inflate(Layouts.periodScreen, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static PeriodBinding bind(View rootView) {
        int id;
        // Each step sets id before its lookup, so after a break id still holds the first missing
        // view's id for the error message.
        missingId: {
            id = Ids.actionButton;
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = Ids.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = Ids.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = Ids.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = Ids.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout; any other root type
            // throws ClassCastException.
            return new PeriodBinding((ConstraintLayout) rootView, actionButton, icon, title,
                    subtitle, toolbar);
        }
        // getResourceName gives the package:type/name form of the id, which names the missing view
        // in the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
