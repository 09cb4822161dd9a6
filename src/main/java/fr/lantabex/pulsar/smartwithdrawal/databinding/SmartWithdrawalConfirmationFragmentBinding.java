/*
 * Holds the views of the withdrawal confirmation screen as typed fields under a LinearLayout root:
 * four TextViews for account, amount, status and error, a progress bar and a confirm button. The
 * inflate overloads build the tree from smart_withdrawal_confirmation_fragment and hand it to
 * bind, and bind can also wrap a tree inflated elsewhere. bind looks the six views up in
 * declaration order and returns a binding only when every one is found, so each public field is
 * non-null for the life of the binding.
 */
package fr.lantabex.pulsar.smartwithdrawal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of smart_withdrawal_confirmation_fragment.xml, as the view-binding generator writes it. */
public final class SmartWithdrawalConfirmationFragmentBinding implements ViewBinding {
    /**
     * Kept private and typed by the cast in bind; callers reach it through getRoot.
     */
    @NonNull
    private final android.widget.LinearLayout rootView;

    /**
     * Looked up first in bind, so a layout missing several views reports this one.
     */
    @NonNull
    public final android.widget.TextView smartWithdrawalConfirmationAccount;

    @NonNull
    public final android.widget.TextView smartWithdrawalConfirmationAmount;

    @NonNull
    public final android.widget.TextView smartWithdrawalConfirmationStatus;

    @NonNull
    public final android.widget.TextView smartWithdrawalConfirmationError;

    @NonNull
    public final android.widget.ProgressBar smartWithdrawalConfirmationLoader;

    /**
     * Looked up last, so its absence is reported only after all five other views were found.
     */
    @NonNull
    public final android.widget.Button smartWithdrawalConfirm;

    private SmartWithdrawalConfirmationFragmentBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView smartWithdrawalConfirmationAccount, @NonNull android.widget.TextView smartWithdrawalConfirmationAmount, @NonNull android.widget.TextView smartWithdrawalConfirmationStatus, @NonNull android.widget.TextView smartWithdrawalConfirmationError, @NonNull android.widget.ProgressBar smartWithdrawalConfirmationLoader, @NonNull android.widget.Button smartWithdrawalConfirm) {
        this.rootView = rootView;
        this.smartWithdrawalConfirmationAccount = smartWithdrawalConfirmationAccount;
        this.smartWithdrawalConfirmationAmount = smartWithdrawalConfirmationAmount;
        this.smartWithdrawalConfirmationStatus = smartWithdrawalConfirmationStatus;
        this.smartWithdrawalConfirmationError = smartWithdrawalConfirmationError;
        this.smartWithdrawalConfirmationLoader = smartWithdrawalConfirmationLoader;
        this.smartWithdrawalConfirm = smartWithdrawalConfirm;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SmartWithdrawalConfirmationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no container layout parameters and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SmartWithdrawalConfirmationFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the root take that container's layout parameters while
        // attaching stays a separate, optional step.
        View root = inflater.inflate(unnamed.R.layout.smart_withdrawal_confirmation_fragment, parent, false);
        // A true attachToParent requires a non-null parent; with null, addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SmartWithdrawalConfirmationFragmentBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Every failed lookup leaves the block by break, with id still naming the view not found;
        // the code after the block runs only then.
        missingId: {
            id = unnamed.R.id.smart_withdrawal_confirmation_account;
            // findChildViewById searches rootView's descendants, not rootView itself, and gives
            // null when nothing has this id.
            android.widget.TextView smartWithdrawalConfirmationAccount = ViewBindings.findChildViewById(rootView, id);
            if (smartWithdrawalConfirmationAccount == null) {
                break missingId;
            }

            id = unnamed.R.id.smart_withdrawal_confirmation_amount;
            android.widget.TextView smartWithdrawalConfirmationAmount = ViewBindings.findChildViewById(rootView, id);
            if (smartWithdrawalConfirmationAmount == null) {
                break missingId;
            }

            id = unnamed.R.id.smart_withdrawal_confirmation_status;
            android.widget.TextView smartWithdrawalConfirmationStatus = ViewBindings.findChildViewById(rootView, id);
            if (smartWithdrawalConfirmationStatus == null) {
                break missingId;
            }

            id = unnamed.R.id.smart_withdrawal_confirmation_error;
            android.widget.TextView smartWithdrawalConfirmationError = ViewBindings.findChildViewById(rootView, id);
            if (smartWithdrawalConfirmationError == null) {
                break missingId;
            }

            id = unnamed.R.id.smart_withdrawal_confirmation_loader;
            android.widget.ProgressBar smartWithdrawalConfirmationLoader = ViewBindings.findChildViewById(rootView, id);
            if (smartWithdrawalConfirmationLoader == null) {
                break missingId;
            }

            id = unnamed.R.id.smart_withdrawal_confirm;
            android.widget.Button smartWithdrawalConfirm = ViewBindings.findChildViewById(rootView, id);
            if (smartWithdrawalConfirm == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a LinearLayout.
            return new SmartWithdrawalConfirmationFragmentBinding((android.widget.LinearLayout) rootView, smartWithdrawalConfirmationAccount, smartWithdrawalConfirmationAmount, smartWithdrawalConfirmationStatus, smartWithdrawalConfirmationError, smartWithdrawalConfirmationLoader, smartWithdrawalConfirm);
        }
        // For a layout without the status text, id is R.id.smart_withdrawal_confirmation_status
        // and the message ends "<package>:id/smart_withdrawal_confirmation_status".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
