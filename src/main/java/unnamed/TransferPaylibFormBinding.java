/*
 * Holds the views of the transfer form: the debit and credit account buttons, the amount field,
 * the edition button with its label and image, the debit and credit detail rows and the validate
 * button, all under a LinearLayout root. The form can be inflated on its own.
 * TransferPtoPCreationBinding.bind also passes its included layoutTransferPaylib view straight to
 * bind here. In both cases bind looks up the nine children in a fixed order and returns an
 * instance only once every one of them is found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import fr.lantabex.pulsar.transfer.ui.widget.AccountButton;
import fr.lantabex.pulsar.transfer.ui.widget.TransferDetailRow;
import fr.lantabex.pulsar.transfer.ui.widget.edittext.AmountTransferEditTextLayout;

/** View binding of layout transfer_paylib_form (as the view-binding generator writes it). */
public final class TransferPaylibFormBinding implements ViewBinding {
    /**
     * Private; callers get it through getRoot(), which is typed LinearLayout rather than View.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AccountButton accountDebitListTransferButton;

    @NonNull
    public final AccountButton accountCreditListTransferButton;

    @NonNull
    public final AmountTransferEditTextLayout transferAmountLayout;

    /**
     * Declared as a LinearLayout, not a button widget, so only View-level methods such as click
     * listeners apply to it.
     */
    @NonNull
    public final LinearLayout transferEditionButton;

    @NonNull
    public final TextView transferEditionLabel;

    @NonNull
    public final ImageView transferEditionImage;

    @NonNull
    public final TransferDetailRow transferLabelDebit;

    @NonNull
    public final TransferDetailRow transferLabelCredit;

    @NonNull
    public final MaterialButton buttonValidateTransferPaylib;

    /**
     * Private: only bind creates instances, and it does so only after all nine lookups succeeded.
     */
    private TransferPaylibFormBinding(@NonNull LinearLayout rootView, @NonNull AccountButton accountDebitListTransferButton, @NonNull AccountButton accountCreditListTransferButton, @NonNull AmountTransferEditTextLayout transferAmountLayout, @NonNull LinearLayout transferEditionButton, @NonNull TextView transferEditionLabel, @NonNull ImageView transferEditionImage, @NonNull TransferDetailRow transferLabelDebit, @NonNull TransferDetailRow transferLabelCredit, @NonNull MaterialButton buttonValidateTransferPaylib) {
        this.rootView = rootView;
        this.accountDebitListTransferButton = accountDebitListTransferButton;
        this.accountCreditListTransferButton = accountCreditListTransferButton;
        this.transferAmountLayout = transferAmountLayout;
        this.transferEditionButton = transferEditionButton;
        this.transferEditionLabel = transferEditionLabel;
        this.transferEditionImage = transferEditionImage;
        this.transferLabelDebit = transferLabelDebit;
        this.transferLabelCredit = transferLabelCredit;
        this.buttonValidateTransferPaylib = buttonValidateTransferPaylib;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TransferPaylibFormBinding inflate(@NonNull LayoutInflater inflater) {
        // The single-argument form inflates without a parent, so the root gets no layout params
        // from one until it is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TransferPaylibFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching the root itself while still using a non-null
        // parent for layout params; attaching, if asked, happens on the next lines.
        View root = inflater.inflate(R.layout.transfer_paylib_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TransferPaylibFormBinding bind(@NonNull View rootView) {
        int id;
        // Labelled block: any failed lookup breaks out with id still holding the id just tried, so
        // the exception below names the first missing view in this order. For example, if both
        // account buttons exist but transferAmountLayout does not, the loop of checks stops there
        // and later views are not looked up.
        missingId: {
            id = R.id.accountDebitListTransferButton;
            AccountButton accountDebitListTransferButton = ViewBindings.findChildViewById(rootView, id);
            if (accountDebitListTransferButton == null) {
                break missingId;
            }
            id = R.id.accountCreditListTransferButton;
            AccountButton accountCreditListTransferButton = ViewBindings.findChildViewById(rootView, id);
            if (accountCreditListTransferButton == null) {
                break missingId;
            }
            id = R.id.transferAmountLayout;
            // The lookup is generic, so the found view is cast to the declared type on assignment;
            // a view of another class under this id throws ClassCastException.
            AmountTransferEditTextLayout transferAmountLayout = ViewBindings.findChildViewById(rootView, id);
            if (transferAmountLayout == null) {
                break missingId;
            }
            id = R.id.transferEditionButton;
            LinearLayout transferEditionButton = ViewBindings.findChildViewById(rootView, id);
            if (transferEditionButton == null) {
                break missingId;
            }
            id = R.id.transferEditionLabel;
            TextView transferEditionLabel = ViewBindings.findChildViewById(rootView, id);
            if (transferEditionLabel == null) {
                break missingId;
            }
            id = R.id.transferEditionImage;
            ImageView transferEditionImage = ViewBindings.findChildViewById(rootView, id);
            if (transferEditionImage == null) {
                break missingId;
            }
            id = R.id.transferLabelDebit;
            TransferDetailRow transferLabelDebit = ViewBindings.findChildViewById(rootView, id);
            if (transferLabelDebit == null) {
                break missingId;
            }
            id = R.id.transferLabelCredit;
            TransferDetailRow transferLabelCredit = ViewBindings.findChildViewById(rootView, id);
            if (transferLabelCredit == null) {
                break missingId;
            }
            id = R.id.buttonValidateTransferPaylib;
            MaterialButton buttonValidateTransferPaylib = ViewBindings.findChildViewById(rootView, id);
            if (buttonValidateTransferPaylib == null) {
                break missingId;
            }
            // Reached only when every lookup returned non-null; the root must be a LinearLayout,
            // and when this form is included elsewhere that applies to the included view.
            return new TransferPaylibFormBinding((LinearLayout) rootView, accountDebitListTransferButton, accountCreditListTransferButton, transferAmountLayout, transferEditionButton, transferEditionLabel, transferEditionImage, transferLabelDebit, transferLabelCredit, buttonValidateTransferPaylib);
        }
        // Runs only after a break; getResourceName turns the int id into its package:id/name
        // string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
