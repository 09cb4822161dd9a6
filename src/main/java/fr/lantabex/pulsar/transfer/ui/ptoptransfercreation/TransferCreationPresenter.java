/*
 * Drives the person-to-person transfer form. It shows the transfer held by the use case, keeps the
 * view's accounts, labels and amount in step with it, and gates the submit button on the use
 * case's form check. Start-up subscribes to the enrolled accounts, selects the one whose IBAN
 * matches the enrolment, then refreshes the debit side. Submission runs an eligibility check:
 * success stamps times and opens confirmation, while failures go to field errors, a dialog or a
 * generic error screen. Transfer state lives in the use cases; the presenter holds only
 * collaborators.
 */
package fr.lantabex.pulsar.transfer.ui.ptoptransfercreation;

import fr.lantabex.pulsar.comm.bapi.error.BAPIException;
import fr.lantabex.pulsar.comm.bapi.error.ExceptionCodeEnum;
import fr.lantabex.pulsar.sdk.domain.model.amount.Amount;
import fr.lantabex.pulsar.transfer.configuration.TransferFeature;

import java.time.LocalDateTime;

import java.util.List;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

import unnamed.AccountModel;
import unnamed.AmountParser;
import unnamed.AppConfig;
import unnamed.BapiErrorModel;
import unnamed.BasePresenter;
import unnamed.CurrencyStrings;
import unnamed.EligibilityResult;
import unnamed.EligibilityType;
import unnamed.ErrorUtils;
import unnamed.ExecutionType;
import unnamed.FeatureModuleConfig;
import unnamed.FeatureModuleConfigFactory;
import unnamed.FeatureModuleConfigKt;
import kotlin.jvm.functions.Function1;
import unnamed.GenericDisplayable;
import unnamed.LabelFactory;
import kotlin.jvm.internal.Intrinsics;
import unnamed.PaylibEnrollmentUseCase;
import unnamed.PaymentChannel;
import unnamed.Scheduler;
import unnamed.TagManager;
import unnamed.TransferCreationContract;
import unnamed.TransferCreationUseCase;
import unnamed.TransferPtoPCreationView;
import kotlin.TuplesKt;
import kotlin.Unit;

public final class TransferCreationPresenter extends BasePresenter<TransferPtoPCreationView>
        implements TransferCreationContract {

    private final TransferCreationUseCase transferCreationUseCase;
    private final PaylibEnrollmentUseCase paylibEnrollmentUseCase;
    private final TagManager tagManager;
    private final FeatureModuleConfig configProvider;

    public TransferCreationPresenter(
            @NotNull Scheduler scheduler,
            @NotNull AppConfig configuration,
            @NotNull TransferCreationUseCase transferCreationUseCase,
            @NotNull PaylibEnrollmentUseCase paylibEnrollmentUseCase,
            @NotNull TagManager tagManager
    ) {
        super(scheduler);
        this.transferCreationUseCase = transferCreationUseCase;
        this.paylibEnrollmentUseCase = paylibEnrollmentUseCase;
        this.tagManager = tagManager;
        // Built once from the app configuration and later only read, to choose which eligibility
        // check runs.
        this.configProvider = FeatureModuleConfigFactory.create(configuration);
    }

    @Override
    public void onEligibilityRequested() {
        this.requestEligibility();
    }

    @Override
    public void onLoadRequested() {
        this.loadTransferData();
    }

    /**
     * The form is shown: a fresh start begins a Paylib transfer. The form gets the transfer and the
     * Paylib limit, then the accounts are loaded (the enrolled one becomes the debit account).
     */
    @Override
    public void onViewCreated(boolean isFirstLaunch) {
        // Only a first launch starts a new transfer; on a recreated view the transfer already held
        // by the use case is kept and shown.
        if (isFirstLaunch) {
            this.transferCreationUseCase.newTransfer();
            this.transferCreationUseCase.setPaymentChannel(PaymentChannel.PAYLIB);
        }
        this.getView().showTransferForm(this.transferCreationUseCase.getTransfer(), this.paylibEnrollmentUseCase.getState().getAmountLimit());
        this.start();
    }

    /** The label of the transfer is changed on the detail screen. */
    @Override
    public void onEditTransferClicked() {
        this.getView().openCreationDetail();
    }

    /** The debit account is chosen on its list. */
    @Override
    public void onDebitAccountClicked() {
        this.transferCreationUseCase.startDebitSelection();
        this.getView().openDebitAccountList();
    }

    /** The summary ended: a transfer done shows its success, then the form closes. */
    @Override
    public void onTransferStepResult(int resultCode) {
        // Any other result code leaves the form open with nothing tracked.
        if (resultCode == android.app.Activity.RESULT_OK) {
            this.tagManager.track("virements_application_Pageload_virementpaylibenvoye");
            this.getView().showSuccessMessage();
            this.getView().goBack();
        }
    }

    @Override
    public void onAccountChanged() {
        // Debit-side twin of refreshAfterAccountChange. A pending debit selection is ended after
        // the new account is shown, then refreshAccount runs with force set, so the debit account
        // is always looked up in the view again whatever the label.
        this.getView().showDebitAccount(transferCreationUseCase.getTransfer().getDebitAccount());
        if (transferCreationUseCase.isDebitPending()) {
            this.transferCreationUseCase.clearSelection();
            this.getView().resetAccountsView();
        }
        String label = transferCreationUseCase.getTransfer().getLabel();
        this.refreshAccount(label != null ? label : "", true);
        this.refreshSummary();
        this.updateSubmitState();
    }

    @Override
    public void refreshAfterAccountChange() {
        // Credit-side counterpart of onAccountChanged; it does not re-resolve the debit account.
        this.getView().showCreditAccount(transferCreationUseCase.getTransfer().getCreditAccount());
        if (transferCreationUseCase.isCreditPending()) {
            transferCreationUseCase.clearSelection();
            this.getView().resetAccountsView();
        }
        this.refreshSummary();
        this.updateSubmitState();
    }

    @Override
    public void onHelpClicked() {
        this.getView().showHelp();
    }

    @Override
    public void onBackClicked() {
        this.getView().goBack();
    }

    @Override
    public void onAmountChanged(@NotNull String amount) {
        Intrinsics.checkNotNullParameter(amount, "amount");
        // The text is parsed and always stored as euros, then the submit state is re-evaluated
        // since the amount just changed.
        transferCreationUseCase.setAmount(new Amount(AmountParser.parseAmount(amount), "EUR"));
        this.updateSubmitState();
    }

    @Override
    public void onAccessPopupAccepted() {
        this.tagManager.track("virements_application_Clickevent_popupaccescontacts_autorisationaccescontacts");
        this.getView().showConnectionError();
    }

    private void refreshAccount(String accountId, boolean force) {
        // At both call sites the first argument holds the transfer label. An empty label, or
        // force, replaces the debit account with what view.findAccount returns for the current
        // debit account id. With a label of "Loyer" and force false, only the label is written.
        if (accountId.isEmpty() || force) {
            this.transferCreationUseCase.selectDebitAccount(this.getView().findAccount(
                    this.transferCreationUseCase.getTransfer().getDebitAccount().getAccountId()));
        }

        String label = this.transferCreationUseCase.getTransfer().getLabel();
        this.getView().setDebitLabel(label != null ? label : "");
    }

    private void refreshSummary() {
        TransferPtoPCreationView view = this.getView();
        // Editing and labels are offered only once the use case reports eligibility; otherwise
        // edition is disabled and labels and accounts are left as they are.
        if (transferCreationUseCase.isEligible()) {
            view.enableTransferEdition();
            view.showTransferLabels();
            String label = transferCreationUseCase.getTransfer().getLabel();
            this.refreshAccount(label != null ? label : "", false);
            String description = transferCreationUseCase.getTransfer().getDescription();
            view.setCreditLabel((description) != null ? description : "");
        } else {
            view.disableTransferEdition();
        }
    }

    @Override
    public void showValidationError() {
        String message = transferCreationUseCase.getError().getMessage();
        String code = transferCreationUseCase.getError().getCode();

        if (Intrinsics.areEqual(code, ExceptionCodeEnum.BAD_AMOUNT.getCode())) {
            this.getView().showAmountError(message);
        } else if (Intrinsics.areEqual(code, ExceptionCodeEnum.ACCOUNT_DEBTOR.getCode())) {
            this.getView().showDebitError(message);
        } else if (Intrinsics.areEqual(code, ExceptionCodeEnum.ACCOUNT_CREDITOR.getCode())
                || Intrinsics.areEqual(code, ExceptionCodeEnum.PAYEE.getCode())) {
            this.getView().showCreditError(message);
        }

        this.updateSubmitState();
    }

    @Override
    public void showAmount() {
        String formatted = transferCreationUseCase.getTransfer().getAmount().formattedWithoutCurrency();
        this.getView().setAmountText(formatted);
    }

    private void loadTransferData() {
        // An account with an empty IBAN counts as not chosen yet and is not shown.
        boolean hasCreditIban = transferCreationUseCase.getTransfer().getCreditAccount().getIban().length() > 0;
        if (hasCreditIban) {
            this.getView().showCreditAccount(transferCreationUseCase.getTransfer().getCreditAccount());
        }

        boolean hasDebitIban = transferCreationUseCase.getTransfer().getDebitAccount().getIban().length() > 0;
        if (hasDebitIban) {
            this.getView().showDebitAccount(transferCreationUseCase.getTransfer().getDebitAccount());
        }

        this.refreshSummary();
        // Any pending selection is cleared and the account views reset every time, after the
        // summary has been refreshed.
        transferCreationUseCase.clearSelection();
        this.getView().resetAccountsView();
        this.updateSubmitState();
    }

    @Override
    public void onAccessPopupRefused() {
        this.tagManager.track("virements_application_Clickevent_popupaccescontacts_refusaccescontacts");
        this.getView().hideAccessPopup();
    }

    @Override
    public void start() {
        // super.start runs first, then accounts are loaded, so every start, including the one from
        // onViewCreated, subscribes to the enrolled accounts again.
        super.start();
        this.loadAccounts();
    }

    @Override
    public void onCancelAccountSelection() {
        if (transferCreationUseCase.hasPendingSelection()) {
            // The view reset below happens whether or not a selection was pending.
            this.transferCreationUseCase.clearSelection();
        }

        this.getView().resetAccountsView();
    }

    @Override
    public void updateSubmitState() {
        // The use case alone decides validity; this is called after each change in this presenter
        // that can affect it.
        this.getView().setSubmitEnabled(this.transferCreationUseCase.isFormValid());
    }

    private void requestEligibility() {
        // hideLoading is called on both success and failure before anything else is shown.
        this.getView().showLoader();
        Function1 onError = (new Function1() {
            @Override
            public Object invoke(Object value) {
                this.invoke((Throwable) value);
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull Throwable error) {
                Intrinsics.checkNotNullParameter(error, "error");
                TransferCreationPresenter.this.getView().hideLoading();
                Timber.e(error);
                TransferCreationPresenter.this.dispatchError(error);
            }
        });

        Function1 onSuccess = (new Function1() {
            public final void accept(@NotNull EligibilityResult resultEligibility) {
                Intrinsics.checkNotNullParameter(resultEligibility, "resultEligibility");
                TransferCreationPresenter.this.transferCreationUseCase.setEligibilityResult(resultEligibility);
                TransferCreationPresenter.this.getView().hideLoading();
                TransferCreationPresenter.this.completeSetup();
            }

            @Override
            public Object invoke(Object value) {
                this.accept((EligibilityResult) value);
                return Unit.INSTANCE;
            }
        });
        // 4: the last parameter keeps its default
        BasePresenter.subscribe(this,
                FeatureModuleConfigKt.isEnabled(this.configProvider, TransferFeature.ELIGIBILITY_V3)
                        ? this.transferCreationUseCase.checkEligibility(EligibilityType.SCT_AND_IP)
                        : this.transferCreationUseCase.checkDefaultEligibility(),
                onSuccess, onError, null, 4, null);
    }

    private void dispatchError(Throwable error) {
        // Only a BAPIException can map to field errors or a business dialog; every other throwable
        // gets the generic error screen.
        if (error instanceof BAPIException) {
            this.showBapiError(error);
        } else {
            this.showGenericError(error);
        }
    }

    private void showGenericError(Throwable error) {
        // The error type from ErrorUtils is tracked before the view shows the generic error.
        this.tagManager.track("virements_application_Pageload_erreurserveur-generique",
                TuplesKt.to("typeErreur", ErrorUtils.getErrorType(error)));
        GenericDisplayable.DefaultImpls.showError((GenericDisplayable) this.getView(), error, null, null, null, 14, null);
    }

    private void showBapiError(Throwable error) {
        BAPIException bapiErr = (BAPIException) error;
        // The error is stored in the use case first, because showValidationError reads the code
        // and message back from there.
        if (ErrorUtils.isValidationError(bapiErr)) {
            transferCreationUseCase.setError(new BapiErrorModel(ErrorUtils.getErrorCode(bapiErr), bapiErr.getMessage()));
            this.showValidationError();
        } else if (ErrorUtils.isBusinessError(bapiErr)) {
            // Business errors show a dialog with the generic error title and the server message as
            // its body.
            GenericDisplayable.DefaultImpls.showDialog(this.getView(),
                    LabelFactory.fromResource(CurrencyStrings.GENERIC_ERROR_TITLE),
                    LabelFactory.fromText(bapiErr.getMessage()), null, null, null, null, null, 124, null);
        } else {
            // An error that is neither validation nor business is treated like a non-BAPI failure.
            showGenericError(error);
        }
    }

    private void completeSetup() {
        // Times are stamped before navigation, so they are already set when confirmation opens.
        this.stampTransferTimes();
        this.getView().navigateToConfirmation();
    }

    private void stampTransferTimes() {
        this.transferCreationUseCase.setStartTime(LocalDateTime.now());
        // Only an immediate schedule gets an execution time. It comes from a second now() call, so
        // it can trail the start time slightly.
        if (Intrinsics.areEqual(this.transferCreationUseCase.getTransfer().getSchedule().getType(),
                ExecutionType.IMMEDIATE.getCode())) {
            this.transferCreationUseCase.setExecutionTime(LocalDateTime.now());
        }
    }

    @Override
    public void onEnrollmentResult(boolean success) {
        // The enrolment is reset only on success, but the channel, form and transfer data are
        // refreshed in either case; accounts are not reloaded here.
        if (success) this.transferCreationUseCase.resetEnrollment();
        this.transferCreationUseCase.setPaymentChannel(PaymentChannel.PAYLIB);
        this.getView().showTransferForm(this.transferCreationUseCase.getTransfer(),
                this.paylibEnrollmentUseCase.getState().getAmountLimit());
        this.loadTransferData();
    }

    public void loadAccounts() {
        Function1 onError = (new Function1() {
            @Override
            public Object invoke(Object value) {
                this.invoke((Throwable) value);
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull Throwable error) {
                Intrinsics.checkNotNullParameter(error, "error");
                // Account loading failures bypass dispatchError, so even a BAPIException shows the
                // generic error.
                Timber.e(error);
                TransferCreationPresenter.this.getView().hideLoading();
                TransferCreationPresenter.this.showGenericError(error);
            }
        });

        final Function1 onSuccess = accountList -> {
            // Every emission of the accounts stream triggers a new match and, when one is found, a
            // full debit refresh through onAccountChanged.
            selectAccountFromList((List<AccountModel>) accountList);
            return Unit.INSTANCE;
        };
        // 4: the last parameter keeps its default
        BasePresenter.subscribe(this, this.paylibEnrollmentUseCase.observeAccounts(), onSuccess, onError, null, 4, null);
    }

    private void selectAccountFromList(List<AccountModel> accountList) {
        // Takes the first account whose IBAN matches the enrolled account's IBAN under StringsKt.equals. When
        // none matches, nothing is selected and the view is not refreshed.
        AccountModel account = accountList.stream()
                .filter(candidate -> StringsKt.equals(paylibEnrollmentUseCase.getState().getAccount().getIban(),
                        candidate.getIban(), false))
                .findFirst().orElse(null);
        if (account != null) {
            this.transferCreationUseCase.selectAccount(account);
            this.onAccountChanged();
        }
    }

}
