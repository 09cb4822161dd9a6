/*
 * Drives a single transfer's detail screen around the shared TransferEditionUseCase: loadTransfer
 * fetches a transfer by its unit id, stores it in the use case and renders each section to the
 * view. Edit and delete read the transfer stored there, so they rely on a prior successful load.
 * Deletion runs as a completable, tracks success and lets the view return to the list, while
 * failures are split between a transfer-specific BAPI error screen and a tracked generic error.
 */
package fr.lantabex.pulsar.transfer.ui.historydetail;

import fr.lantabex.pulsar.comm.bapi.error.BAPIException;
import fr.lantabex.pulsar.transfer.ui.common.ErrorScreenType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import timber.log.Timber;

import unnamed.BapiErrorHelper;
import unnamed.BasePresenter;
import unnamed.CurrencyStrings;
import unnamed.GenericDisplayable;
import unnamed.TagManager;
import unnamed.TransferDetailContract;
import unnamed.TransferDetailView;
import unnamed.TransferEditionUseCase;
import unnamed.TransferModel;
import kotlin.TuplesKt;
import unnamed.Scheduler;
import kotlin.Unit;

public final class TransferDetailPresenter extends BasePresenter<TransferDetailView> implements TransferDetailContract
{
    /**
     * Holds the current transfer between loadTransfer and the edit, delete and deletable calls,
     * and performs the load and delete requests.
     */
    @NotNull
    private final TransferEditionUseCase editionUseCase;
    /**
     * Records success and generic-error page loads.
     */
    @NotNull
    private final TagManager tagManager;

    @Override
    public void onEditClicked()
    {
        // Uses the unit id of the transfer stored by the last successful load.
        getView().openEdition(editionUseCase.getTransfer().getTransferUnit().getId());
    }

    @Override
    public boolean isDeletable() {
        // Deletability is decided entirely by the use case.
        return editionUseCase.canBeDeleted();
    }

    @Override
    public void onCloseClicked()
    {
        getView().closeScreen();
    }

    @Override
    public void loadTransfer(@Nullable String transferUnitId)
    {
        // A null or empty id skips the request and reports a generic error built from a bare
        // Throwable, so tracking and display receive an exception with no message.
        if (transferUnitId == null || transferUnitId.length() == 0)
        {
            reportGenericError(new Throwable());
        }
        else {
            BasePresenter.execute$default(
                    this,
                    editionUseCase.loadTransfer(transferUnitId),
                    (TransferModel transfer) -> {
                        // The transfer is stored before rendering because renderTransferDetails
                        // reads it back from the use case rather than taking a parameter.
                        editionUseCase.setTransfer(transfer);
                        renderTransferDetails();
                        return Unit.INSTANCE;
                    },
                    (Throwable it) -> {
                        Timber.e(it);
                        reportGenericError(it);
                        return Unit.INSTANCE;
                    },
                    null,
                    4,
                    null
            );
        }
    }

    @Override
    public void onDeleteClicked()
    {
        // The deleting state is shown with the stored id before the request starts; on success
        // returnToList runs only from the callback handed to showDeleteSuccess.
        getView().showDeleting(editionUseCase.getTransfer().getTransferUnit().getId());
        BasePresenter.executeCompletable$default(
                this,
                editionUseCase.deleteTransfer(),
                () -> {
                    TransferDetailView view = getView();
                    tagManager.track("virements_application_Pageload_succevirementsupprime");
                    view.showDeleteSuccess(() -> {
                        view.returnToList();
                        return Unit.INSTANCE;
                    });
                    return Unit.INSTANCE;
                },
                (Throwable error) -> {
                    Timber.e(error);
                    // BAPI errors get a chance at the transfer-specific screen; anything else
                    // hides loading and shows the generic error.
                    if (error instanceof BAPIException) {
                        handleBapiFailure(error);
                    } else {
                        reportErrorAndClose(error);
                    }
                    return Unit.INSTANCE;
                },
                null,
                4,
                null
        );
    }

    private void reportErrorAndClose(Throwable throwable)
    {
        // Hides the loading indicator first, then reports through reportGenericError.
        getView().hideLoading();
        reportGenericError(throwable);
    }

    private void reportGenericError(Throwable throwable)
    {
        // Tracks the generic server-error page with BapiErrorHelper's description of the
        // throwable, then has the view display it through displayError with null for the remaining
        // arguments.
        tagManager.track("virements_application_Pageload_erreurserveur-generique", TuplesKt.to("typeErreur", BapiErrorHelper.getDescription(throwable)));
        GenericDisplayable.DefaultImpls.displayError$default(getView(), throwable, null, null, null, 14, null);
    }

    private void handleBapiFailure(Throwable throwable)
    {
        // A transfer error shows the TRANSFER_ERROR label with the exception's message and
        // returns; a non-transfer BAPI error, or any other throwable, falls through to
        // reportErrorAndClose.
        if (throwable instanceof BAPIException)
        {
            BAPIException bapiException = (BAPIException) throwable;
            if (BapiErrorHelper.isTransferError(bapiException))
            {
                getView().showBapiError(
                        ErrorScreenType.TRANSFER_ERROR.getLabel(),
                        bapiException.getMessage()
                );
                return;
            }
        }
        reportErrorAndClose(throwable);
    }

    private void renderTransferDetails()
    {
        getView().showTransfer(editionUseCase.getTransfer());
        // Every section below reads this one stored transfer; the recipient name is sent as an
        // empty string when the counterpart is not named, with the named and standing flags passed
        // alongside.
        TransferModel transfer = editionUseCase.getTransfer();

        // Configuration du libellé
        CharSequence label = transfer.getLabel();
        // The label shows only when non-null, non-empty and not flagged hidden; otherwise
        // hideLabel is called.
        if (label != null && label.length() != 0 && !transfer.isLabelHidden()) getView().showLabel(transfer.getLabel());
        else getView().hideLabel();

        // Configuration du destinataire
        getView().showRecipient(transfer.getCounterpart().isNamed() ? transfer.getCounterpart().getName() : "",
                                transfer.getCounterpart().getIban(),
                                transfer.getCounterpart().isNamed(),
                                transfer.isStanding());
        // Configuration des Compte et montant
        if (transfer.isInstant())
        {
            // Instant is tested before standing, so an instant transfer gets a title and the
            // primary formatted amount but no debit account; standing ones use the secondary
            // formatted amount, all others the primary.
            getView().showTitle(CurrencyStrings.transfer_details_ctaBlock_information_title1);
            getView().showAmount(transfer.getAmount().getFormattedValue());
        }
        else if (transfer.isStanding())
        {
            getView().showAccount(transfer.getDebitAccount().getLabel());
            getView().showAmount(transfer.getAmount().getFormattedValueSecondary());
        }
        else
        {
            getView().showAccount(transfer.getDebitAccount().getLabel());
            getView().showAmount(transfer.getAmount().getFormattedValue());
        }

        // Configuration du statut
        int titleRes =
                transfer.isStanding() ? CurrencyStrings.transfer_details_ctaBlock_information_standingTitle2
                : CurrencyStrings.transfer_details_ctaBlock_information_title2;

        // The status title depends only on the standing flag.
        getView().showStatus(titleRes, transfer.getStatus());

        // Configuration de la date
        if (transfer.isStanding())
        {
            // Date branches are ordered: standing wins over cancelled or rejected, which win over
            // executed; a transfer matching none shows no date, and only the executed case passes
            // the time.
            getView().showDate(CurrencyStrings.transfer_details_ctaBlock_information_date1, transfer.getDate());
        }
        else if (transfer.isCancelled() || transfer.isRejected())
        {
            getView().showDate(CurrencyStrings.transfer_details_ctaBlock_information_date2, transfer.getDate());
        }
        else if (transfer.isExecuted())
        {
            getView().showExecutionDate(transfer.getDate(), transfer.getTime());
        }
    }

    public TransferDetailPresenter(
            @NotNull Scheduler scheduler,
            @NotNull TransferEditionUseCase editionUseCase,
            @NotNull TagManager tagManager
    ) {
        // Only the scheduler goes to the base class; the use case and tag manager are kept here.
        super(scheduler);
        this.editionUseCase = editionUseCase;
        this.tagManager = tagManager;
    }

}
