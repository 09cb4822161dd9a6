/*
 * Binds the views of the transfer_creation_detail layout: inflate builds the tree and passes its
 * root to bind, which looks up eighteen required views by id and stores them, with the root, in
 * final fields. Lookups run in a fixed order inside a labeled block; the first one that returns
 * null breaks out, and the method throws a NullPointerException naming that id. Instances
 * therefore exist only with every field non-null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** View binding of layout transfer_creation_detail (as the view-binding generator writes it). */
public final class TransferCreationDetailBinding implements ViewBinding {
    /**
     * The layout root, returned by getRoot; bind only casts the view it is given, so the layout
     * must have a LinearLayout at its top.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Looked up first, so a layout missing it reports scrollView even if other views are also
     * absent.
     */
    @NonNull
    public final ScrollView scrollView;

    /**
     * Each TextInputLayout field is looked up separately from the TextInputEditText that follows
     * it; bind does not check that one contains the other.
     */
    @NonNull
    public final TextInputLayout transferLabelDebitAccountInputLayout;

    @NonNull
    public final TextInputEditText transferLabelDebitAccount;

    @NonNull
    public final TextInputLayout transferLabelCreditAccountInputLayout;

    @NonNull
    public final TextInputEditText transferLabelCreditAccount;

    /**
     * The PtoP label pairs are required just like the two above, so the layout must contain all
     * four label pairs for bind to succeed.
     */
    @NonNull
    public final TextInputLayout transferLabelDebitAccountInputLayoutPtoP;

    @NonNull
    public final TextInputEditText transferLabelDebitAccountPtoP;

    @NonNull
    public final TextInputLayout transferLabelCreditAccountInputLayoutPtoP;

    @NonNull
    public final TextInputEditText transferLabelCreditAccountPtoP;

    /**
     * Frequency, date and periodicity pairs follow the same pattern: each input layout and its
     * edit text are separate required lookups.
     */
    @NonNull
    public final TextInputLayout transferFrequencyInputLayout;

    @NonNull
    public final TextInputEditText transferFrequency;

    @NonNull
    public final TextInputLayout inputLayoutTransferStartDate;

    @NonNull
    public final TextInputEditText startDateField;

    @NonNull
    public final TextInputLayout inputLayoutTransferEndDate;

    @NonNull
    public final TextInputEditText endDateField;

    /**
     * Typed as TextInputEditText; bind assigns whatever view has this id to that type, so a view
     * of another class here fails with ClassCastException rather than the missing-view error.
     */
    @NonNull
    public final TextInputLayout transferSpinnerPeriodicityInputLayout;

    @NonNull
    public final TextInputEditText transferSpinnerPeriodicity;

    /**
     * Looked up last; if it alone is missing, bind finds the seventeen other views and then still
     * throws.
     */
    @NonNull
    public final MaterialButton submitButton;

    /**
     * Private, so instances come only from bind, after all eighteen lookups have succeeded; it
     * stores its arguments without further checks.
     */
    private TransferCreationDetailBinding(@NonNull LinearLayout rootView, @NonNull ScrollView scrollView, @NonNull TextInputLayout transferLabelDebitAccountInputLayout, @NonNull TextInputEditText transferLabelDebitAccount, @NonNull TextInputLayout transferLabelCreditAccountInputLayout, @NonNull TextInputEditText transferLabelCreditAccount, @NonNull TextInputLayout transferLabelDebitAccountInputLayoutPtoP, @NonNull TextInputEditText transferLabelDebitAccountPtoP, @NonNull TextInputLayout transferLabelCreditAccountInputLayoutPtoP, @NonNull TextInputEditText transferLabelCreditAccountPtoP, @NonNull TextInputLayout transferFrequencyInputLayout, @NonNull TextInputEditText transferFrequency, @NonNull TextInputLayout inputLayoutTransferStartDate, @NonNull TextInputEditText startDateField, @NonNull TextInputLayout inputLayoutTransferEndDate, @NonNull TextInputEditText endDateField, @NonNull TextInputLayout transferSpinnerPeriodicityInputLayout, @NonNull TextInputEditText transferSpinnerPeriodicity, @NonNull MaterialButton submitButton) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.transferLabelDebitAccountInputLayout = transferLabelDebitAccountInputLayout;
        this.transferLabelDebitAccount = transferLabelDebitAccount;
        this.transferLabelCreditAccountInputLayout = transferLabelCreditAccountInputLayout;
        this.transferLabelCreditAccount = transferLabelCreditAccount;
        this.transferLabelDebitAccountInputLayoutPtoP = transferLabelDebitAccountInputLayoutPtoP;
        this.transferLabelDebitAccountPtoP = transferLabelDebitAccountPtoP;
        this.transferLabelCreditAccountInputLayoutPtoP = transferLabelCreditAccountInputLayoutPtoP;
        this.transferLabelCreditAccountPtoP = transferLabelCreditAccountPtoP;
        this.transferFrequencyInputLayout = transferFrequencyInputLayout;
        this.transferFrequency = transferFrequency;
        this.inputLayoutTransferStartDate = inputLayoutTransferStartDate;
        this.startDateField = startDateField;
        this.inputLayoutTransferEndDate = inputLayoutTransferEndDate;
        this.endDateField = endDateField;
        this.transferSpinnerPeriodicityInputLayout = transferSpinnerPeriodicityInputLayout;
        this.transferSpinnerPeriodicity = transferSpinnerPeriodicity;
        this.submitButton = submitButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TransferCreationDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates a detached binding: with a null parent the inflated root receives no layout
        // params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TransferCreationDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach false so the parent only supplies layout params, then
        // attaches by hand; passing attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.transfer_creation_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TransferCreationDetailBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress; since each step assigns it before searching,
        // after a break it names the view that was not found.
        int id;
        // Every null check breaks out of this block to the throw below; only the path where all
        // eighteen lookups succeed reaches the return.
        missingId: {
            id = R.id.scrollView;
            // findChildViewById searches the views under rootView, not rootView itself, and yields
            // null for an absent id.
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }
            id = R.id.transferLabelDebitAccountInputLayout;
            TextInputLayout transferLabelDebitAccountInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (transferLabelDebitAccountInputLayout == null) {
                break missingId;
            }
            id = R.id.transferLabelDebitAccount;
            TextInputEditText transferLabelDebitAccount = ViewBindings.findChildViewById(rootView, id);
            if (transferLabelDebitAccount == null) {
                break missingId;
            }
            id = R.id.transferLabelCreditAccountInputLayout;
            TextInputLayout transferLabelCreditAccountInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (transferLabelCreditAccountInputLayout == null) {
                break missingId;
            }
            id = R.id.transferLabelCreditAccount;
            TextInputEditText transferLabelCreditAccount = ViewBindings.findChildViewById(rootView, id);
            if (transferLabelCreditAccount == null) {
                break missingId;
            }
            id = R.id.transferLabelDebitAccountInputLayoutPtoP;
            TextInputLayout transferLabelDebitAccountInputLayoutPtoP = ViewBindings.findChildViewById(rootView, id);
            if (transferLabelDebitAccountInputLayoutPtoP == null) {
                break missingId;
            }
            id = R.id.transferLabelDebitAccountPtoP;
            TextInputEditText transferLabelDebitAccountPtoP = ViewBindings.findChildViewById(rootView, id);
            if (transferLabelDebitAccountPtoP == null) {
                break missingId;
            }
            id = R.id.transferLabelCreditAccountInputLayoutPtoP;
            TextInputLayout transferLabelCreditAccountInputLayoutPtoP = ViewBindings.findChildViewById(rootView, id);
            if (transferLabelCreditAccountInputLayoutPtoP == null) {
                break missingId;
            }
            id = R.id.transferLabelCreditAccountPtoP;
            TextInputEditText transferLabelCreditAccountPtoP = ViewBindings.findChildViewById(rootView, id);
            if (transferLabelCreditAccountPtoP == null) {
                break missingId;
            }
            id = R.id.transferFrequencyInputLayout;
            TextInputLayout transferFrequencyInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (transferFrequencyInputLayout == null) {
                break missingId;
            }
            // Example: a layout without transferFrequency passes the ten lookups above, breaks
            // here with id set to R.id.transferFrequency, and the message ends in that resource's
            // full name.
            id = R.id.transferFrequency;
            TextInputEditText transferFrequency = ViewBindings.findChildViewById(rootView, id);
            if (transferFrequency == null) {
                break missingId;
            }
            id = R.id.inputLayoutTransferStartDate;
            TextInputLayout inputLayoutTransferStartDate = ViewBindings.findChildViewById(rootView, id);
            if (inputLayoutTransferStartDate == null) {
                break missingId;
            }
            id = R.id.startDateField;
            TextInputEditText startDateField = ViewBindings.findChildViewById(rootView, id);
            if (startDateField == null) {
                break missingId;
            }
            id = R.id.inputLayoutTransferEndDate;
            TextInputLayout inputLayoutTransferEndDate = ViewBindings.findChildViewById(rootView, id);
            if (inputLayoutTransferEndDate == null) {
                break missingId;
            }
            id = R.id.endDateField;
            TextInputEditText endDateField = ViewBindings.findChildViewById(rootView, id);
            if (endDateField == null) {
                break missingId;
            }
            id = R.id.transferSpinnerPeriodicityInputLayout;
            TextInputLayout transferSpinnerPeriodicityInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (transferSpinnerPeriodicityInputLayout == null) {
                break missingId;
            }
            id = R.id.transferSpinnerPeriodicity;
            TextInputEditText transferSpinnerPeriodicity = ViewBindings.findChildViewById(rootView, id);
            if (transferSpinnerPeriodicity == null) {
                break missingId;
            }
            id = R.id.submitButton;
            MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }
            // Throws ClassCastException when the layout root is not a LinearLayout, after all
            // views were found.
            return new TransferCreationDetailBinding((LinearLayout) rootView, scrollView, transferLabelDebitAccountInputLayout, transferLabelDebitAccount, transferLabelCreditAccountInputLayout, transferLabelCreditAccount, transferLabelDebitAccountInputLayoutPtoP, transferLabelDebitAccountPtoP, transferLabelCreditAccountInputLayoutPtoP, transferLabelCreditAccountPtoP, transferFrequencyInputLayout, transferFrequency, inputLayoutTransferStartDate, startDateField, inputLayoutTransferEndDate, endDateField, transferSpinnerPeriodicityInputLayout, transferSpinnerPeriodicity, submitButton);
        }
        // Resolves the numeric id to its full resource name, of the form package:id/entry, so the
        // message names the view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        // The NullPointerException here reports a layout that lacks a required view, not a null
        // argument; every missing id reaches this same throw.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
