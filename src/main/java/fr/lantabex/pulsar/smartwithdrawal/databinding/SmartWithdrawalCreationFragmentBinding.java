/*
 * Holds the views of the amount-and-day screen as typed fields under a ScrollView root: an info
 * button, an account message, a chip group of offered amounts, the amount field with its error
 * text, a radio group of days and the validate button. inflate builds the tree from
 * smart_withdrawal_creation_fragment and passes it to bind, which WithdrawalCreationFragment also
 * uses directly through viewBinding. bind finds the seven views in order and returns a binding
 * only when all are present, so no field is null afterwards.
 */
package fr.lantabex.pulsar.smartwithdrawal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of smart_withdrawal_creation_fragment.xml, as the view-binding generator writes it. */
public final class SmartWithdrawalCreationFragmentBinding implements ViewBinding {
    /**
     * Typed as ScrollView because bind casts the root to it; reached through getRoot.
     */
    @NonNull
    private final android.widget.ScrollView rootView;

    /**
     * Clicking it asks the presenter in WithdrawalCreationFragment for information.
     */
    @NonNull
    public final android.widget.Button smartWithdrawalInfo;

    /**
     * Shows the account label and number, or is cleared when the presenter passes no account.
     */
    @NonNull
    public final android.widget.TextView smartWithdrawalMessage;

    /**
     * Emptied and refilled with one Chip per offered amount each time amounts are shown.
     */
    @NonNull
    public final com.google.android.material.chip.ChipGroup smartWithdrawalAmounts;

    /**
     * Its text is checked for blankness on each change and sent raw to the presenter on validate;
     * tapping a chip writes the chip's number here.
     */
    @NonNull
    public final android.widget.EditText smartWithdrawalAmount;

    /**
     * Hidden by finish and shown with the limit by showStep.
     */
    @NonNull
    public final android.widget.TextView smartWithdrawalAmountError;

    /**
     * Emptied and refilled with one RadioButton per day; the fragment keeps the checked index
     * itself.
     */
    @NonNull
    public final android.widget.RadioGroup smartWithdrawalDays;

    /**
     * Enabled or disabled only through the presenter's setEnabled.
     */
    @NonNull
    public final android.widget.Button smartWithdrawalValidate;

    private SmartWithdrawalCreationFragmentBinding(@NonNull android.widget.ScrollView rootView, @NonNull android.widget.Button smartWithdrawalInfo, @NonNull android.widget.TextView smartWithdrawalMessage, @NonNull com.google.android.material.chip.ChipGroup smartWithdrawalAmounts, @NonNull android.widget.EditText smartWithdrawalAmount, @NonNull android.widget.TextView smartWithdrawalAmountError, @NonNull android.widget.RadioGroup smartWithdrawalDays, @NonNull android.widget.Button smartWithdrawalValidate) {
        this.rootView = rootView;
        this.smartWithdrawalInfo = smartWithdrawalInfo;
        this.smartWithdrawalMessage = smartWithdrawalMessage;
        this.smartWithdrawalAmounts = smartWithdrawalAmounts;
        this.smartWithdrawalAmount = smartWithdrawalAmount;
        this.smartWithdrawalAmountError = smartWithdrawalAmountError;
        this.smartWithdrawalDays = smartWithdrawalDays;
        this.smartWithdrawalValidate = smartWithdrawalValidate;
    }

    @Override
    @NonNull
    public android.widget.ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static SmartWithdrawalCreationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SmartWithdrawalCreationFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout parameters for the root; attaching is the separate step
        // below.
        View root = inflater.inflate(unnamed.R.layout.smart_withdrawal_creation_fragment, parent, false);
        // A true attachToParent with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SmartWithdrawalCreationFragmentBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Any failed lookup breaks out here, leaving id set to the view that was missing.
        missingId: {
            id = unnamed.R.id.smart_withdrawal_info;
            android.widget.Button smartWithdrawalInfo = ViewBindings.findChildViewById(rootView, id);
            if (smartWithdrawalInfo == null) {
                break missingId;
            }

            id = unnamed.R.id.smart_withdrawal_message;
            android.widget.TextView smartWithdrawalMessage = ViewBindings.findChildViewById(rootView, id);
            if (smartWithdrawalMessage == null) {
                break missingId;
            }

            id = unnamed.R.id.smart_withdrawal_amounts;
            com.google.android.material.chip.ChipGroup smartWithdrawalAmounts = ViewBindings.findChildViewById(rootView, id);
            if (smartWithdrawalAmounts == null) {
                break missingId;
            }

            id = unnamed.R.id.smart_withdrawal_amount;
            android.widget.EditText smartWithdrawalAmount = ViewBindings.findChildViewById(rootView, id);
            if (smartWithdrawalAmount == null) {
                break missingId;
            }

            id = unnamed.R.id.smart_withdrawal_amount_error;
            android.widget.TextView smartWithdrawalAmountError = ViewBindings.findChildViewById(rootView, id);
            if (smartWithdrawalAmountError == null) {
                break missingId;
            }

            id = unnamed.R.id.smart_withdrawal_days;
            android.widget.RadioGroup smartWithdrawalDays = ViewBindings.findChildViewById(rootView, id);
            if (smartWithdrawalDays == null) {
                break missingId;
            }

            id = unnamed.R.id.smart_withdrawal_validate;
            android.widget.Button smartWithdrawalValidate = ViewBindings.findChildViewById(rootView, id);
            if (smartWithdrawalValidate == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's root is not a ScrollView.
            return new SmartWithdrawalCreationFragmentBinding((android.widget.ScrollView) rootView, smartWithdrawalInfo, smartWithdrawalMessage, smartWithdrawalAmounts, smartWithdrawalAmount, smartWithdrawalAmountError, smartWithdrawalDays, smartWithdrawalValidate);
        }
        // Example: without the days group, id is R.id.smart_withdrawal_days and the message names
        // "<package>:id/smart_withdrawal_days".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
