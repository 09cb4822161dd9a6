/*
 * Loads a list of debtors from InstantPaymentUseCase for the instant payment settings view and
 * sends back the debtor the user selects. start records a page-load event and then loads the list.
 * Each request is passed to runRequest or runAction together with a success handler and a failure
 * handler built inside the calling method. Debtors go to the view as DebtorUiModel and come back
 * to the use case as Debtor, converted through the DebtorUiModel companion. A load failure shows
 * the server message when ErrorCodeHelper yields one, and otherwise a tracked generic error.
 */
package fr.lantabex.pulsar.transfer.ui.instantpaymentconfiguration;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

import unnamed.BasePresenter;
import unnamed.CurrencyStrings;
import unnamed.Debtor;
import unnamed.DebtorUiModel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import unnamed.GenericDisplayable;
import unnamed.InstantPaymentConfigurationContract;
import unnamed.InstantPaymentConfigurationView;
import unnamed.InstantPaymentUseCase;
import kotlin.jvm.internal.Lambda;
import unnamed.LabelFactory;
import unnamed.Scheduler;
import unnamed.TagManager;
import kotlin.TuplesKt;
import unnamed.ErrorCodeHelper;
import kotlin.Unit;

public final class InstantPaymentConfigurationPresenter extends BasePresenter<InstantPaymentConfigurationView> implements InstantPaymentConfigurationContract {
    private final InstantPaymentUseCase ipUseCase;
    private final TagManager tagManager;

    @Override
    public void start() {
        this.tagManager.trackEvent("virements_application_Pageload_virement-reglages_parametrevirementinstantane");
        loadDebtors();
    }

    @Override
    public void onDebtorSelected(@NotNull DebtorUiModel debtor) {
        getView().showUpdateLoading();
        final class DebtorUpdateAction extends Lambda implements Function0 {
            DebtorUpdateAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                invokeInternal();
                return Unit.INSTANCE;
            }

            public final void invokeInternal() {
                getView().showDebtorUpdateSuccess();
            }
        }

        final class DebtorUpdateErrorHandler extends Lambda implements Function1 {
            /**
             * Keeps the selected debtor so that the failure callback can tell the view which
             * selection could not be saved.
             */
            final DebtorUiModel debtor;

            DebtorUpdateErrorHandler(DebtorUiModel debtor) {
                super(1);
                this.debtor = debtor;
            }

            @Override
            public Object invoke(Object obj) {
                invoke((Throwable) obj);
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull Throwable error) {
                Timber.e(error);
                getView().showDebtorUpdateError(this.debtor);
            }
        }

        // The UI model is converted back to a Debtor before the update. Success shows the update
        // confirmation, and failure logs the error and reports the debtor.
        runAction(this, this.ipUseCase.updateDebtor(DebtorUiModel.Companion.toDebtor(debtor)), new DebtorUpdateAction(), new DebtorUpdateErrorHandler(debtor), null, 4, null);
    }

    private final void loadDebtors() {
        getView().showLoading();
        final class DebtorsLoadedHandler extends Lambda implements Function1 {
            DebtorsLoadedHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object obj) {
                onDebtorsLoaded((List) obj);
                return Unit.INSTANCE;
            }

            public final void onDebtorsLoaded(@NotNull List<Debtor> debtorList) {
                InstantPaymentConfigurationView view = getView();
                view.hideLoading();
                // An empty list shows the empty state. Otherwise each Debtor is mapped, in order,
                // to one DebtorUiModel: 3 debtors give 3 models. The list is presized with
                // collectionSizeOrDefault, which returns the list's own size.
                if (!debtorList.isEmpty()) {
                    ArrayList<DebtorUiModel> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(debtorList, 10));
                    for (Debtor debtor : debtorList) {
                        arrayList.add(DebtorUiModel.Companion.fromDebtor(debtor));
                    }
                    view.showDebtors(arrayList);
                    return;
                }
                view.showNoDebtors();
            }
        }

        final class DebtorsLoadErrorHandler extends Lambda implements Function1 {
            DebtorsLoadErrorHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object obj) {
                invoke((Throwable) obj);
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull Throwable error) {
                // Loading is hidden before logging and showing the error, so the spinner does not
                // stay up behind the error.
                getView().hideLoading();
                Timber.e(error);
                showErrorMessage(error);
            }
        }

        runRequest(this, this.ipUseCase.getDebtors(), new DebtorsLoadedHandler(), new DebtorsLoadErrorHandler(), null, 4, null);
    }

    /**
     * With a message from ErrorCodeHelper, the message is shown in a dialog titled with
     * ERROR_TITLE and no event is tracked. With a null message, the generic error is shown and the
     * generic-error event is tracked with the error type taken from the throwable.
     */
    private final void showErrorMessage(Throwable throwable) {
        String errorMessage = ErrorCodeHelper.getErrorMessage(throwable);
        if (errorMessage != null) {
            GenericDisplayable.DefaultImpls.showDialog$default(getView(), LabelFactory.fromResource(CurrencyStrings.ERROR_TITLE), LabelFactory.fromString(errorMessage), null, null, null, null, null, 124, null);
            return;
        }
        GenericDisplayable.DefaultImpls.showGenericError$default(getView(), null, null, null, 7, null);
        this.tagManager.trackEvent("virements_application_Pageload_erreurserveur-generique", TuplesKt.to("typeErreur", ErrorCodeHelper.getErrorType(throwable)));
    }

    public InstantPaymentConfigurationPresenter(@NotNull Scheduler scheduler, @NotNull InstantPaymentUseCase ipUseCase, @NotNull TagManager tagManager) {
        super(scheduler);
        this.ipUseCase = ipUseCase;
        this.tagManager = tagManager;
    }
}
