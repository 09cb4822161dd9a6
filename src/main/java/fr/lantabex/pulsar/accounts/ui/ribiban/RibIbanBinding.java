/*
 * Fills the RIB/IBAN screen with the account details when the loader invokes it, and wires the
 * click handlers. Tapping the IBAN or BIC row copies the value shown in that row, labelled with
 * the row title, through RibIbanActivity.copyToClipboard. It also records an analytics event. The
 * download and share buttons put the toaster in its loading state and ask the presenter for the
 * PDF, passing true for share and false for download. The dock holding those buttons is shown and
 * wired only when actionsEnabled is true.
 */
package fr.lantabex.pulsar.accounts.ui.ribiban;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.StringResourceFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import unnamed.RibIban;
import unnamed.RibIbanLayoutBinding;
import unnamed.StringIds;
import unnamed.TextResource;

final class RibIbanBinding extends Lambda implements Function0 {
    final RibIbanLayoutBinding binding;
    final String label;
    final String owner;
    final RibIbanActivity activity;
    final RibIban ribIban;
    final TextResource bankName;
    final boolean actionsEnabled;

    private static final void onIbanClick(RibIbanActivity activity, RibIbanLayoutBinding binding, View view) {
        String string = activity.getString(StringIds.account_pulsar_ribiban_iban);
        // The copied value is read back from the text view, so it is whatever bind set from
        // ribIban.getIban().
        RibIbanActivity.copyToClipboard(activity, string, binding.ibanRow.value.getText().toString());
        activity.getAnalytics().trackEvent("comptes_application_Clickevent_affichagerib_copieiban");
    }

    private static final void onBicClick(RibIbanActivity activity, RibIbanLayoutBinding binding, View view) {
        String string = activity.getString(StringIds.account_pulsar_ribiban_bic);
        RibIbanActivity.copyToClipboard(activity, string, binding.bicRow.value.getText().toString());
        activity.getAnalytics().trackEvent("comptes_application_Clickevent_affichagerib_copiebic");
    }

    private static final void onDownloadClick(RibIbanLayoutBinding binding, RibIbanActivity activity, View view) {
        // The toaster's loading state remains until the activity's showPdf or showToasterError
        // updates it.
        binding.toaster.showLoading(StringIds.account_pulsar_ribiban_downloading);
        activity.getPresenter().downloadPdf(false);
    }

    private static final void onShareClick(RibIbanLayoutBinding binding, RibIbanActivity activity, View view) {
        binding.toaster.showLoading(StringIds.account_pulsar_ribiban_downloading);
        activity.getPresenter().downloadPdf(true);
    }

    @Override
    public Object invoke() {
        bind();
        return Unit.INSTANCE;
    }

    public final void bind() {
        binding.accountLabel.setText(label);
        binding.owner.setText(owner);
        binding.ibanRow.title.setText(activity.getString(StringIds.account_pulsar_ribiban_iban));
        binding.ibanRow.value.setText(ribIban.getIban());
        ViewGroup ibanRoot = binding.ibanRow.getRoot();
        ibanRoot.setOnClickListener(view -> onIbanClick(activity, binding, view));
        binding.bicRow.title.setText(activity.getString(StringIds.account_pulsar_ribiban_bic));
        binding.bicRow.value.setText(ribIban.getBic());
        ViewGroup bicRoot = binding.bicRow.getRoot();
        bicRoot.setOnClickListener(view -> onBicClick(activity, binding, view));
        binding.bankCode.setText(ribIban.getRib().getBankCode());
        binding.branchCode.setText(ribIban.getRib().getBranchCode());
        binding.accountNumber.setText(ribIban.getRib().getAccountNumber());
        binding.ribKey.setText(ribIban.getRib().getKey());
        // The identifier is inserted into a formatted string resource instead of being shown raw.
        binding.identifier.setText(activity.getString(StringIds.account_pulsar_ribiban_identifier, ribIban.getIdentifier()));
        // The bank name is a TextResource and has to be resolved against the activity to get its
        // text.
        binding.bankName.setText(StringResourceFactory.resolve(bankName, activity));
        View dock = binding.dock;
        // With actions disabled the dock is hidden, and this binder attaches no listeners to the
        // download or share buttons.
        dock.setVisibility(actionsEnabled ? View.VISIBLE : View.GONE);
        if (actionsEnabled) {
            Button download = binding.download;
            download.setOnClickListener(view -> onDownloadClick(binding, activity, view));
            Button share = binding.share;
            share.setOnClickListener(view -> onShareClick(binding, activity, view));
        }
        View scrollView = binding.scrollView;
        // The scroll view is made visible only after every field and listener has been set.
        scrollView.setVisibility(View.VISIBLE);
    }

    RibIbanBinding(RibIbanLayoutBinding binding, String label, String owner, RibIbanActivity activity,
            RibIban ribIban, TextResource bankName, boolean actionsEnabled) {
        super(0);
        this.binding = binding;
        this.label = label;
        this.owner = owner;
        this.activity = activity;
        this.ribIban = ribIban;
        this.bankName = bankName;
        this.actionsEnabled = actionsEnabled;
    }
}
