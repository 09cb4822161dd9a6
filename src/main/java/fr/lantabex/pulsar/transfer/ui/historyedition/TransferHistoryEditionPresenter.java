/*
 * Drives the screen that edits an existing transfer: it loads the transfer, pushes its amount and
 * dates to the view, records each edit in TransferEditionUseCase and submits the edits on
 * validation. The use case is the only shared state, and every method reads the current
 * TransferModel from it again instead of keeping a copy. After each edit, refreshView shows the
 * edition state the use case reports. Load failures always end in a generic error. Validation
 * failures go through handleError, which picks a field-level error, a server message or the
 * generic path.
 */
package fr.lantabex.pulsar.transfer.ui.historyedition;

import fr.lantabex.pulsar.comm.bapi.error.BAPIException;
import fr.lantabex.pulsar.comm.bapi.error.ExceptionCodeEnum;
import fr.lantabex.pulsar.sdk.domain.model.amount.Amount;

import java.time.LocalDateTime;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import timber.log.Timber;

import unnamed.AmountParser;
import unnamed.BasePresenter;
import unnamed.DateFormatter;
import unnamed.EditionError;
import unnamed.ErrorCodeHelper;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import unnamed.GenericDisplayable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.Scheduler;
import unnamed.TagManager;
import unnamed.TransferEditionUseCase;
import unnamed.TransferHistoryEditionContract;
import unnamed.TransferHistoryEditionView;
import unnamed.TransferModel;
import kotlin.Unit;

public final class TransferHistoryEditionPresenter extends BasePresenter<TransferHistoryEditionView> implements TransferHistoryEditionContract {
    private final TransferEditionUseCase transferEditionUseCase;
    private final TagManager tagManager;

    @Override
    public void start() {
        super.start();
        TransferEditionUseCase useCase = this.transferEditionUseCase;
        // Success handler for the load; invoke only casts its argument to TransferModel, and
        // Unit.INSTANCE is returned because Function1 must return an object.
        final class TransferLoadedHandler extends Lambda implements Function1 {
            TransferLoadedHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object obj) {
                onLoaded((TransferModel) obj);
                return Unit.INSTANCE;
            }

            public final void onLoaded(@NotNull TransferModel trs) {
                // Caching has to come before showTransferDetails, because that method reads the
                // model back from the use case rather than from trs.
                transferEditionUseCase.cacheTransfer(trs);
                showTransferDetails();
            }
        }

        final class TransferLoadErrorHandler extends Lambda implements Function1 {
            TransferLoadErrorHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object obj) {
                invoke((Throwable) obj);
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull Throwable it) {
                // The throwable is neither logged nor inspected here, so every load failure looks
                // the same to the user.
                GenericDisplayable.DefaultImpls.showGenericError$default(TransferHistoryEditionPresenter.this.getView(), null, null, null, 7, null);
            }
        }

        // The id is read from the model the use case holds before the load, and the loaded
        // transfer is handed back to it through cacheTransfer in the success handler.
        runRequest(this, useCase.loadTransfer(useCase.getTransferModel().getTransferUnit().getId()), new TransferLoadedHandler(), new TransferLoadErrorHandler(), null, 4, null);
    }

    @Override
    public void displayAmountWithoutCurrency() {
        getView().showAmountWithoutCurrency(this.transferEditionUseCase.getTransferModel().getAmountDetails().formattedWithoutCurrency());
    }

    @Override
    public void showExecutionDate() {
        // Stored dates are converted with DateFormatter.toLocalDateTime, the same type the change
        // callbacks below receive back from the view.
        getView().displayExecutionDate(DateFormatter.toLocalDateTime(this.transferEditionUseCase.getTransferModel().getExecutionDate()));
    }

    @Override
    public void showDueDate() {
        getView().displayDueDate(DateFormatter.toLocalDateTime(this.transferEditionUseCase.getTransferModel().getDueDate()));
    }

    @Override
    public void onExecutionDateChanged(@Nullable LocalDateTime executionDate) {
        // A null date is still forwarded to the use case; only the text update is skipped, and the
        // date-error check and refresh run either way.
        this.transferEditionUseCase.updateExecutionDate(executionDate);
        if (executionDate != null) {
            getView().showExecutionDateText(DateFormatter.format(executionDate));
        }
        // Runs before refreshView so that a stored date error is cleared before the edition state
        // is shown again.
        handleDateError();
        refreshView();
    }

    @Override
    public void onDueDateChanged(@Nullable LocalDateTime dueDate) {
        // Same sequence as onExecutionDateChanged, applied to the due date.
        this.transferEditionUseCase.updateDueDate(dueDate);
        if (dueDate != null) {
            getView().showDueDateText(DateFormatter.format(dueDate));
        }
        handleDateError();
        refreshView();
    }

    @Override
    public void onAmountChanged(@NotNull String amount) {
        double parseAmount = AmountParser.parseAmount(amount);
        // Exact double comparison with the model amount: input that parses to 100.0 while the
        // model holds 100.0 updates nothing and skips the refresh. A changed value keeps the
        // model's existing currency.
        if (isAmountChanged(parseAmount)) {
            this.transferEditionUseCase.updateAmount(new Amount(parseAmount, this.transferEditionUseCase.getTransferModel().getAmountDetails().getCurrency()));
            handleAmountError();
            refreshView();
        }
    }

    @Override
    public void onValidateClicked() {
        this.tagManager.trackEvent("virements_application_Clickevent_modificationvirementvalider");
        // The transfer id is shown before the validation request starts, so it is displayed
        // whether validation succeeds or fails.
        getView().showTransferIdentifier(this.transferEditionUseCase.getTransferModel().getTransferUnit().getId());
        final class ValidateTransferAction extends Lambda implements Function0 {
            ValidateTransferAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                invokeInternal();
                return Unit.INSTANCE;
            }

            public final void invokeInternal() {
                TransferHistoryEditionView view = getView();
                // On success the view is asked to post a ViewUpdateAction, which later calls
                // refreshAfterUpdate on this same view.
                view.postViewUpdate(new ViewUpdateAction(view));
            }
        }

        final class ValidateErrorHandler extends Lambda implements Function1 {
            ValidateErrorHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object obj) {
                invoke((Throwable) obj);
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull Throwable error) {
                Timber.e(error);
                // The error is logged twice, once through Timber.e and once with its stack frames
                // joined by Arrays.toString, before it is handled.
                Timber.i(Intrinsics.stringPlus("StackTrace : ", Arrays.toString(error.getStackTrace())));
                handleError(error);
            }
        }

        runAction(this, this.transferEditionUseCase.validate(), new ValidateTransferAction(), new ValidateErrorHandler(), null, 4, null);
    }

    private final boolean isAmountChanged(double value) {
        return value != this.transferEditionUseCase.getTransferModel().getAmountDetails().getAmount();
    }

    private final void refreshView() {
        getView().showEditionState(this.transferEditionUseCase.getEditionState());
    }

    /**
     * Only BAPIException carries an error code that can be matched; any other throwable goes
     * straight to the generic path.
     */
    private final void handleError(Throwable throwable) {
        if (throwable instanceof BAPIException) {
            handleBapiError(throwable);
        } else {
            handleGenericError(throwable);
        }
    }

    private final void handleGenericError(Throwable throwable) {
        this.tagManager.trackEvent("virements_application_Pageload_erreurserveur-generique");
        GenericDisplayable.DefaultImpls.showError$default(getView(), throwable, null, null, null, 14, null);
    }

    /**
     * Two independent steps. First, BAD_AMOUNT records the error and marks the amount field, and
     * BAD_DAY, DUE_DATE or EXECUTION_DATE does the same for the date fields; any other code marks
     * no field. Then a server or business error shows its message, and anything else gets the
     * generic error and tracking event. For example, a BAD_AMOUNT that is also a business error
     * shows both the amount error and the message. refreshView runs last so the recorded
     * EditionError shows up in the edition state.
     */
    private final void handleBapiError(Throwable throwable) {
        BAPIException e = (BAPIException) throwable;
        String errorCode = ErrorCodeHelper.getErrorCode(e);
        if (Intrinsics.areEqual(errorCode, ExceptionCodeEnum.BAD_AMOUNT.getCode())) {
            this.transferEditionUseCase.updateError(EditionError.Companion.fromException(e));
            getView().showAmountError(e.getMessage());
        } else if (Intrinsics.areEqual(errorCode, ExceptionCodeEnum.BAD_DAY.getCode()) || Intrinsics.areEqual(errorCode, ExceptionCodeEnum.DUE_DATE.getCode()) || Intrinsics.areEqual(errorCode, ExceptionCodeEnum.EXECUTION_DATE.getCode())) {
            this.transferEditionUseCase.updateError(EditionError.Companion.fromException(e));
            getView().showDateError(e.getMessage());
        }
        if (ErrorCodeHelper.isServerError(e) || ErrorCodeHelper.isBusinessError(e)) {
            getView().showErrorMessage(e.getMessage());
        } else {
            handleGenericError(throwable);
        }
        refreshView();
    }

    /**
     * Both checks read the code stored in the use case, such as one that handleBapiError recorded
     * through updateError.
     */
    private final boolean hasAmountError() {
        return ExceptionCodeEnum.Companion.hasAmountError(this.transferEditionUseCase.getErrorInfo().getErrorCode());
    }

    private final boolean hasDateError() {
        return ExceptionCodeEnum.Companion.hasDateError(this.transferEditionUseCase.getErrorInfo().getErrorCode());
    }

    /**
     * When an amount error is stored, an amount edit clears the stored errors and switches the
     * view to its amount error state; when none is stored, nothing happens.
     */
    private final void handleAmountError() {
        if (hasAmountError()) {
            this.transferEditionUseCase.clearErrors();
            getView().showAmountErrorState();
        }
    }

    private final void handleDateError() {
        if (hasDateError()) {
            this.transferEditionUseCase.clearErrors();
            getView().showDateErrorState();
        }
    }

    /**
     * The common details are always displayed. If both flags are true, the instant flag wins, and
     * a transfer with neither flag gets no extra section.
     */
    private final void showTransferDetails() {
        getView().displayTransfer(this.transferEditionUseCase.getTransferModel());
        TransferModel transferModel = this.transferEditionUseCase.getTransferModel();
        if (transferModel.isInstant()) {
            getView().displayInstantTransfer(transferModel);
        } else if (transferModel.isScheduled()) {
            getView().displayScheduledTransfer(transferModel);
        }
    }

    public TransferHistoryEditionPresenter(@NotNull Scheduler scheduler, @NotNull TransferEditionUseCase transferEditionUseCase, @NotNull TagManager tagManager) {
        super(scheduler);
        this.transferEditionUseCase = transferEditionUseCase;
        this.tagManager = tagManager;
    }
}
