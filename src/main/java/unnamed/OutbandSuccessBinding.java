/*
 * Holds the views of the outband_success layout: a status icon, a title, a description, the
 * transactionDetails RecyclerView and two buttons. inflate creates the layout and hands its root
 * to bind. bind looks up each required child by id, then either builds the binding or throws,
 * naming the first id it could not find. Callers keep the binding and reach the views through its
 * final fields, or through the LinearLayout that getRoot returns.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

/** View binding of layout outband_success (as the view-binding generator writes it). */
public final class OutbandSuccessBinding implements ViewBinding {
    /**
     * bind casts the root to LinearLayout, and getRoot exposes it as the view to show.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView statusIcon;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView description;

    @NonNull
    public final RecyclerView transactionDetails;

    @NonNull
    public final MaterialButton primaryButton;

    @NonNull
    public final MaterialButton secondaryButton;

    /**
     * The constructor is private and is called only by bind after every lookup has succeeded, so
     * no field is ever null.
     */
    private OutbandSuccessBinding(@NonNull LinearLayout rootView, @NonNull ImageView statusIcon, @NonNull TextView title, @NonNull TextView description, @NonNull RecyclerView transactionDetails, @NonNull MaterialButton primaryButton, @NonNull MaterialButton secondaryButton) {
        this.rootView = rootView;
        this.statusIcon = statusIcon;
        this.title = title;
        this.description = description;
        this.transactionDetails = transactionDetails;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OutbandSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OutbandSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching, so the inflater returns the layout's own root
        // rather than parent, while parent still supplies layout params. The view is then added by
        // hand, so parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.outband_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OutbandSuccessBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup, so a break leaves id on the view that was missing.
        // The first missing view in this order is the one reported.
        missingId: {
            id = R.id.statusIcon;
            ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
            if (statusIcon == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.transactionDetails;
            RecyclerView transactionDetails = ViewBindings.findChildViewById(rootView, id);
            if (transactionDetails == null) {
                break missingId;
            }

            id = R.id.primaryButton;
            MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = R.id.secondaryButton;
            MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            return new OutbandSuccessBinding((LinearLayout) rootView, statusIcon, title, description, transactionDetails, primaryButton, secondaryButton);
        }
        // getResourceName gives the full resource name; for example, it ends in id/title when only
        // the title view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
