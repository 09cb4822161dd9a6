/*
 * Shows one payee, loaded by reference, and handles the actions from its detail screen: opening
 * the account, editing, making a transfer, opening the history and deleting. loadPayee stores the
 * fetched payee in a field that the other actions read, so it must succeed before they run.
 * Deleting takes two steps. deletePayee first fetches transfers and blocks the deletion while
 * scheduled, non-deleted transfers still target the payee's IBAN, otherwise it asks for
 * confirmation. confirmDeletion then deletes the payee and gives the view a callback that closes
 * the detail with a result.
 */
package fr.lantabex.pulsar.transfer.ui.payeedetail;

import fr.lantabex.pulsar.comm.bapi.error.BAPIException;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import timber.log.Timber;

import unnamed.BasePresenter;
import unnamed.ErrorHelper;
import kotlin.jvm.functions.Function0;
import unnamed.GenericDisplayable;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Payee;
import unnamed.PayeeDetailPresenterContract;
import unnamed.PayeeDetailView;
import unnamed.PayeeUiModel;
import unnamed.PayeeUseCase;
import unnamed.PayeeStrings;
import unnamed.Scheduler;
import unnamed.AppConfig;
import unnamed.TagManager;
import unnamed.TransferDatasource;
import unnamed.TransferModel;
import unnamed.TransferStatus;
import kotlin.TuplesKt;
import kotlin.Unit;
import unnamed.LabelFactory;

public final class PayeeDetailPresenter
    extends BasePresenter<PayeeDetailView>
    implements PayeeDetailPresenterContract {

    private final AppConfig configuration;
    private final PayeeUseCase payeeUseCase;
    /**
     * Null until loadPayee succeeds, and replaced on each later success. The detail, edit and
     * deletion paths dereference it.
     */
    private Payee payee;
    private final TagManager tagManager;
    private final TransferDatasource transferDatasource;

    public PayeeDetailPresenter(
        @NotNull Scheduler scheduler,
        @NotNull AppConfig configuration,
        @NotNull PayeeUseCase payeeUseCase,
        @NotNull TagManager tagManager,
        @NotNull TransferDatasource transferDatasource) {
        super(scheduler);
        this.configuration = configuration;
        this.payeeUseCase = payeeUseCase;
        this.tagManager = tagManager;
        this.transferDatasource = transferDatasource;
    }

    /**
     * A functional error shows the server message in a modal and does not hide the loader itself
     * here. Any other error hides the loader before the generic tracked error.
     */
    private void handleDetailError(Throwable error) {
        if (error instanceof BAPIException && ErrorHelper.isFunctionalError((BAPIException) error)) {
            getView().showErrorModal(((BAPIException)error).getMessage());
        } else {
            getView().hideLoading();
            reportGenericError(error);
        }
    }

    private void reportGenericError(Throwable error) {
        tagManager.trackWithParameter("virements_application_Pageload_erreurserveur-generique",
            TuplesKt.to("typeErreur", ErrorHelper.getErrorType(error)));
        GenericDisplayable.DefaultImpls.showError(getView(), error, null, null, null, 14, null);
    }

    /**
     * Builds one line per transfer from its unit id. For example, ids 12 and 34 give
     * "n°12\nn°34\n", with a trailing newline. An empty list gives "".
     */
    private String buildReferenceList(List<TransferModel> transferList) {
        String result = "";
        for (TransferModel transfer : transferList) {
            result += "n°" + transfer.getTransferUnit().getId() + "\n";
        }
        return result;
    }

    private boolean isNotProfessional() {
        return !configuration.getUser().isProfessional();
    }


    private void checkPayeeTransfers() {
        getView().startHistoryCheckLoader();

        // Fetches transfers using the data source's defaults for both arguments.
        BasePresenter.subscribeSingle(
            this,
            TransferDatasource.DefaultImpls.fetchTransfers$default(transferDatasource,
                null, null, 3, null),
            transfers -> {
                getView().hideTransfersLoading();
                // Scheduled, non-deleted transfers that still target this payee
                List<TransferModel> payeeTransferList = new ArrayList<>();
                for (TransferModel transfer : (List<TransferModel>) transfers) {
                    // The IBAN comparison ignores case. A transfer counts only if it is scheduled
                    // and its status code is not the DELETED code.
                    if (transfer.isScheduled()
                        && StringsKt.equals(payee.getIban(), transfer.getCounterpart().getIban(), false)
                        && !Intrinsics.areEqual(transfer.getStatus().getCode(), TransferStatus.DELETED.getCode())) {
                        payeeTransferList.add(transfer);
                    }
                }
                // With, for example, two matching transfers, the plural label gets the count 2 and
                // the two-line reference list, and deletion is not offered.
                if (!payeeTransferList.isEmpty()) {
                    String references = buildReferenceList(payeeTransferList);
                    getView().showErrorDialog(
                        LabelFactory.fromPlural(PayeeStrings.payee_transfers_count_plural,
                            payeeTransferList.size(), references));
                } else {
                    getView().showDeleteConfirmation();
                }
                return Unit.INSTANCE;
            },
            error -> {
                getView().hideTransfersLoading();
                reportGenericError((Throwable) error);
                return Unit.INSTANCE;
            },
            null, 4, null
        );
    }

    @Override
    public void onDetailClicked() {
        PayeeDetailView.DefaultImpls.openAccount$default(getView(),
            payee.getIban(), false, 2, null);
    }

    @Override
    public void onEditClicked() {
        getView().navigateToPayeeUpdate(payee.getId());
    }

    /** A transfer to the payee. */
    @Override
    public void makeTransfer() {
        tagManager.track("virements_application_Clickevent_detailbeneficiaire_fairevirement");
        getView().openTransferCreation();
    }

    /** The transfers of the customer. */
    @Override
    public void openHistory() {
        getView().openHistory();
    }

    @Override
    public void deletePayee() {
        // Deletion always starts with the transfer check. Nothing is deleted until confirmDeletion
        // is called.
        checkPayeeTransfers();
    }

    @Override
    public void loadPayee(@Nullable String reference) {
        // A null or empty reference shows the generic error with an empty throwable, and no
        // request is made.
        if (reference == null || reference.length() == 0) {
            reportGenericError(new Throwable());
        } else {
            BasePresenter.subscribeSingle(this,
                payeeUseCase.getPayee(reference),
                result -> {
                    payee = (Payee) result;
                    // The model is built with a flag that is true for non-professional users. The
                    // second argument to displayPayee is true when the payee has no nickname.
                    getView().displayPayee(PayeeUiModel.Companion
                            .fromPayee(payee, isNotProfessional()),
                        payee.getNickname() == null);
                    return Unit.INSTANCE;
                },
                error -> {
                    reportGenericError((Throwable) error);
                    return Unit.INSTANCE;
                }, null, 4, null);
        }
    }

    @Override
    public void confirmDeletion() {
        getView().showDeletionLoading();

        // Calls deletePayee on the current payee. On success the view gets a confirmation with a
        // callback that closes the detail with a result.
        BasePresenter.subscribeAndRunOnSuccess(this,
            payeeUseCase.deletePayee(payee),
            new Function0() {
                @Override
                public Object invoke() {
                    invokeRetry();
                    return Unit.INSTANCE;
                }

                public final void invokeRetry() {
                    getView().showDeleteSuccess(
                        new PayeeDetailRetryCallback(PayeeDetailPresenter.this), payee);
                }
            },
            error -> {
                // Errors are logged before being shown, so functional errors are logged too, not
                // only generic ones.
                Timber.e((Throwable) error);
                handleDetailError((Throwable) error);
                return Unit.INSTANCE;
            },
            null, 4, null);
    }

}
