/*
 * Binds the title, fraud info box, transaction-details list and the validate and refuse buttons of
 * the secur_pass_context_outband_operation_fragment layout. inflate builds the layout and passes
 * its root to bind. bind finds each view by id in that order. A null result breaks out with id
 * still naming that view, so the NullPointerException tells which one is absent. The binding
 * exists only when all five views were found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import fr.lantabex.pulsar.ui.widget.InfoBox;

/** View binding of layout secur_pass_context_outband_operation_fragment (as the view-binding generator writes it). */
public final class SecurPassContextOutbandOperationFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final InfoBox fraudInfoBox;

    /**
     * The list that shows the transaction details. Its adapter and layout manager are set
     * elsewhere, not by the binding.
     */
    @NonNull
    public final RecyclerView transactionDetails;

    @NonNull
    public final MaterialButton validateTransactionButton;

    @NonNull
    public final MaterialButton refuseTransactionButton;

    /**
     * Private, so every instance comes from bind after all five lookups have succeeded.
     */
    private SecurPassContextOutbandOperationFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull InfoBox fraudInfoBox, @NonNull RecyclerView transactionDetails, @NonNull MaterialButton validateTransactionButton, @NonNull MaterialButton refuseTransactionButton) {
        this.rootView = rootView;
        this.title = title;
        this.fraudInfoBox = fraudInfoBox;
        this.transactionDetails = transactionDetails;
        this.validateTransactionButton = validateTransactionButton;
        this.refuseTransactionButton = refuseTransactionButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SecurPassContextOutbandOperationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SecurPassContextOutbandOperationFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater uses parent only for layout params, and false keeps the returned view as
        // the layout's root. Attaching is done below, and it needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.secur_pass_context_outband_operation_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SecurPassContextOutbandOperationFragmentBinding bind(@NonNull View rootView) {
        // Declared before the labelled block so the break leaves it holding the id that failed.
        int id;
        missingId: {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.fraudInfoBox;
            InfoBox fraudInfoBox = ViewBindings.findChildViewById(rootView, id);
            if (fraudInfoBox == null) {
                break missingId;
            }

            id = R.id.transactionDetails;
            // The lookup searches rootView's descendants, and a layout without this list gives
            // null.
            RecyclerView transactionDetails = ViewBindings.findChildViewById(rootView, id);
            if (transactionDetails == null) {
                break missingId;
            }

            id = R.id.validateTransactionButton;
            MaterialButton validateTransactionButton = ViewBindings.findChildViewById(rootView, id);
            if (validateTransactionButton == null) {
                break missingId;
            }

            id = R.id.refuseTransactionButton;
            MaterialButton refuseTransactionButton = ViewBindings.findChildViewById(rootView, id);
            if (refuseTransactionButton == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout, otherwise it throws
            // ClassCastException.
            return new SecurPassContextOutbandOperationFragmentBinding((LinearLayout) rootView, title, fraudInfoBox, transactionDetails, validateTransactionButton, refuseTransactionButton);
        }
        // For example, if refuseTransactionButton is absent, the last lookup breaks, and the
        // message ends in id/refuseTransactionButton.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
