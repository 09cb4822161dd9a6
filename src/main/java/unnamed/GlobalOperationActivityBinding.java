/*
 * Ties the views of the global_operation_activity layout to typed fields: the root LinearLayout,
 * the container of the operation's actions and six TextViews. Both inflate methods build the view
 * tree and pass its root to bind. bind looks up each child by id in a fixed order and builds the
 * binding only once all seven are found. The first id not found stops the lookups and is reported
 * by resource name in a NullPointerException, so a binding never holds a null view.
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

/** View binding of layout/global_operation_activity.xml: one card operation with its actions. */
public final class GlobalOperationActivityBinding implements ViewBinding {
    /**
     * The layout's own top view, kept as given to bind rather than found by id; getRoot hands it
     * out.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout operationActions;

    @NonNull
    public final TextView operationAmount;

    @NonNull
    public final TextView operationCard;

    @NonNull
    public final TextView operationDate;

    @NonNull
    public final TextView operationDescription;

    @NonNull
    public final TextView operationError;

    @NonNull
    public final TextView operationName;

    /**
     * Private: only bind calls it, after every lookup succeeded.
     */
    private GlobalOperationActivityBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout operationActions,
            @NonNull TextView operationAmount, @NonNull TextView operationCard, @NonNull TextView operationDate,
            @NonNull TextView operationDescription, @NonNull TextView operationError, @NonNull TextView operationName) {
        this.rootView = rootView;
        this.operationActions = operationActions;
        this.operationAmount = operationAmount;
        this.operationCard = operationCard;
        this.operationDate = operationDate;
        this.operationDescription = operationDescription;
        this.operationError = operationError;
        this.operationName = operationName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GlobalOperationActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root gets no layout params from one and is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GlobalOperationActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached and added afterwards; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.global_operation_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GlobalOperationActivityBinding bind(@NonNull View rootView) {
        // Keeps the id of the view being looked up, so after a break it names the one missing.
        int id;
        // Each null result breaks out of this block, skipping the return and reaching the throw
        // below.
        missingId: {
            id = R.id.operationActions;
            LinearLayout operationActions = ViewBindings.findChildViewById(rootView, id);
            if (operationActions == null) {
                break missingId;
            }
            id = R.id.operationAmount;
            TextView operationAmount = ViewBindings.findChildViewById(rootView, id);
            if (operationAmount == null) {
                break missingId;
            }
            id = R.id.operationCard;
            TextView operationCard = ViewBindings.findChildViewById(rootView, id);
            if (operationCard == null) {
                break missingId;
            }
            id = R.id.operationDate;
            TextView operationDate = ViewBindings.findChildViewById(rootView, id);
            if (operationDate == null) {
                break missingId;
            }
            id = R.id.operationDescription;
            TextView operationDescription = ViewBindings.findChildViewById(rootView, id);
            if (operationDescription == null) {
                break missingId;
            }
            id = R.id.operationError;
            TextView operationError = ViewBindings.findChildViewById(rootView, id);
            if (operationError == null) {
                break missingId;
            }
            id = R.id.operationName;
            TextView operationName = ViewBindings.findChildViewById(rootView, id);
            if (operationName == null) {
                break missingId;
            }
            // rootView must itself be a LinearLayout, else the cast throws ClassCastException.
            return new GlobalOperationActivityBinding((LinearLayout) rootView, operationActions, operationAmount, operationCard,
                    operationDate, operationDescription, operationError, operationName);
        }
        // getResourceName gives the full package:type/entry name; for example, a missing
        // operationDate is reported as its package followed by :id/operationDate.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
