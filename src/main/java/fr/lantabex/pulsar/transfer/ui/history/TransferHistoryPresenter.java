/*
 * Drives the transfer history screen: on start it loads transfers from the datasource, splits them
 * into simple and standing lists sorted newest first, converts them to items and hands both to the
 * view, optionally preselecting the tab holding a given reference. Load and enrollment failures
 * share one error path that shows either a blocking BAPI message or a generic error, each with a
 * dialog action that finishes the activity. It also checks enrollment status, opens the payment
 * setup through the view, and tracks page loads per selected tab. Asynchronous work goes through
 * BasePresenter.execute with the scheduler given to the base class.
 */
package fr.lantabex.pulsar.transfer.ui.history;

import fr.lantabex.pulsar.comm.bapi.error.BAPIException;
import fr.lantabex.pulsar.transfer.configuration.TransferConfigKey;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import timber.log.Timber;

import unnamed.BapiErrorHelper;
import unnamed.BasePresenter;
import unnamed.ConfigValues;
import unnamed.CurrencyStrings;
import unnamed.EnrollmentResult;
import unnamed.FeatureConfigFactory;
import unnamed.FeatureModuleConfig;
import unnamed.GenericDisplayable;
import unnamed.LabelFactory;
import unnamed.PaylibInitManager;
import unnamed.Scheduler;
import unnamed.AppConfig;
import unnamed.TagManager;
import unnamed.TransferDatasource;
import unnamed.TransferHistoryContract;
import unnamed.TransferHistoryView;
import unnamed.TransferItem;
import unnamed.TransferModel;
import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class TransferHistoryPresenter extends BasePresenter<TransferHistoryView> implements TransferHistoryContract
{
    /**
     * Source of the transfer list fetched in loadTransfers.
     */
    @NotNull
    private final TransferDatasource transferDatasource;
    /**
     * Supplies the enrollment request and the validity check used by fetchEnrollmentStatus.
     */
    @NotNull
    private final PaylibInitManager paylibInitManager;
    /**
     * App configuration from which a feature config is built on each onPaylibSetup call.
     */
    @NotNull
    private final AppConfig configuration;
    /**
     * Receives page-load and error tracking events.
     */
    @NotNull
    private final TagManager tagManager;

    public TransferHistoryPresenter(
            @NotNull TransferDatasource transferDatasource,
            @NotNull PaylibInitManager paylibInitManager,
            @NotNull Scheduler scheduler,
            @NotNull AppConfig configuration,
            @NotNull TagManager tagManager
    ) {
        // The scheduler goes only to the base class; this class keeps no reference to it.
        super(scheduler);
        this.transferDatasource = transferDatasource;
        this.paylibInitManager = paylibInitManager;
        this.configuration = configuration;
        this.tagManager = tagManager;
    }

    @Override
    public void start() {
        super.start();
        // Loading begins as soon as the presenter starts, after the base start has run, through
        // the contract's default-argument helper.
        TransferHistoryContract.DefaultImpls.loadTransfers$default(this, null, 1, null);
    }

    @Override
    public void fetchEnrollmentStatus() {
        // Loading is shown before the request and hidden first in both callbacks, so it is cleared
        // before any dialog or status appears.
        getView().showEnrollmentLoading();
        BasePresenter.execute$default(
                this,
                paylibInitManager.fetchEnrollment(),
                (EnrollmentResult enrollmentResult) -> {
                    getView().hideEnrollmentLoading();
                    // On vérifie si le statut de l'enrollment est valide
                    if (!paylibInitManager.isValid(enrollmentResult)) {
                        // An invalid result always ends here, before isEnrolled is read; only a
                        // valid result is then split into success or pending by that flag.
                        showEnrollmentDialog();
                    } else if (enrollmentResult.isEnrolled()) {
                        getView().showEnrollmentSuccess();
                    } else {
                        getView().showEnrollmentPending();
                    }
                    return Unit.INSTANCE;
                },
                (Throwable th) -> {
                    // Failures are logged at error level, then routed through handleError exactly
                    // like load failures.
                    Timber.e(th);
                    getView().hideEnrollmentLoading();
                    handleError(th);
                    return Unit.INSTANCE;
                },
                null,
                4,
                null
        );
    }

    private FeatureModuleConfig getTransferConfig() {
        // A fresh FeatureModuleConfig is built from the app configuration on every call; this
        // class caches nothing.
        return FeatureConfigFactory.create(configuration);
    }

    @Override
    public void onPaylibSetup() {
        // Reads the PAYLIB_PTOP value from that config and passes it to the view's openPaylib.
        getView().openPaylib(ConfigValues.of(getTransferConfig(), TransferConfigKey.PAYLIB_PTOP));
    }

    @Override
    public void loadTransfers(@Nullable String reference)
    {
        // Loading is shown before the fetch and hidden in both callbacks before any list or error
        // reaches the view.
        getView().showLoading();
        BasePresenter.execute$default(
                this,
                TransferDatasource.DefaultImpls.fetchTransfers$default(transferDatasource, null, null, 3, null),
                (List<TransferModel> listTransfer) -> {
                    // Both builders read the same fetched list, so a transfer flagged both simple
                    // and permanent would appear in both lists.
                    List<TransferItem> simpleTransferList = buildSimpleTransferList(listTransfer);
                    List<TransferItem> standingTransferList = buildStandingTransferList(listTransfer);

                    TransferHistoryView view = getView();
                    view.hideLoading();
                    // The lists are shown before any tab is selected, so the positions given to
                    // selectTab refer to lists the view already holds.
                    view.showTransfers(simpleTransferList, standingTransferList);

                    // With a null reference selectTab is never called from here.
                    if (reference != null) {
                        selectTabForReference(reference, simpleTransferList, standingTransferList);
                    }
                    return Unit.INSTANCE;
                },
                (Throwable error) -> {
                    // Load errors are logged at debug level, unlike enrollment errors, then
                    // handled the same way.
                    Timber.d("Message : " + error);
                    getView().hideLoading();
                    handleError(error);
                    return Unit.INSTANCE;
                },
                null,
                4,
                null
        );
    }

    private void selectTabForReference(
        String reference,
        List<TransferItem> simpleTransferList,
        List<TransferItem> standingTransferList
    ) {
        // Finds the first index whose reference equals the target, compared null-safely with
        // Intrinsics.areEqual, or -1 when the list runs out; the counter is bumped only after a
        // miss, so a match at the head yields 0.
        Iterator<TransferItem> simpleIterator = simpleTransferList.iterator();
        int simpleInitialPosition = 0;
        while (true) {
            if (!simpleIterator.hasNext()) {
                simpleInitialPosition = -1;
                break;
            }
            if (Intrinsics.areEqual(simpleIterator.next().getReference(), reference)) {
                break;
            }
            simpleInitialPosition++;
        }
        // Same search over the standing list, run even when the simple list already matched.
        Iterator<TransferItem> standingIterator = standingTransferList.iterator();
        int standingInitialPosition = 0;
        while (true) {
            if (!standingIterator.hasNext()) {
                standingInitialPosition = -1;
                break;
            }
            if (Intrinsics.areEqual(standingIterator.next().getReference(), reference)) {
                break;
            }
            standingInitialPosition++;
        }

        boolean isInSimpleList = simpleInitialPosition != -1;
        boolean isInStandingList = standingInitialPosition != -1;

        // The simple list takes priority, so a reference in both lists selects the simple tab; for
        // example a reference found only at standing index 2 gives selectTab(2, STANDING), and one
        // found in neither falls back to position 0 of SIMPLE.
        if (isInSimpleList) {
            getView().selectTab(simpleInitialPosition, HistoryKind.SIMPLE);
        } else if (isInStandingList) {
            getView().selectTab(standingInitialPosition, HistoryKind.STANDING);
        } else {
            getView().selectTab(0, HistoryKind.SIMPLE);
        }
    }

    @Override
    public void onCloseRequested() {
        getView().closeScreen();
    }

    @Override
    public void onPageSelected(int position) {
        // Only positions 0 and 1 send a page-load tag, one per tab; any other position sends
        // nothing.
        switch (position) {
            case 0:
                tagManager.track("virements_application_Pageload_historiquedesvirements");
                break;
            case 1:
                tagManager.track("virements_application_Pageload_historiquedesvirements_virementspermanents");
                break;
        }
    }

    private void showEnrollmentDialog() {
        // Shows the enrollment title and pending-request message; DismissAction only closes the
        // dialog, so the screen stays open.
        GenericDisplayable.DefaultImpls.displayGenericMessage$default(
                getView(),
                LabelFactory.asLabel(CurrencyStrings.transfer_enrollmentScreen_title),
                LabelFactory.asLabel(CurrencyStrings.prepaidcards_enrollmentScreen_pendingRequest_message),
                null,
                DismissAction.INSTANCE,
                null,
                null,
                null,
                116,
                null
        );
    }

    private void handleError(Throwable t)
    {
        // BAPIException goes to the specific handler; any other throwable gets the generic error.
        if (t instanceof BAPIException) {
            handleBapiError(t);
        } else {
            handleGenericError();
        }
    }

    private void handleBapiError(Throwable t)
    {
        // The cast holds because handleError checks the type first; a direct call with another
        // type would throw ClassCastException.
        BAPIException bapiException = (BAPIException) t;
        // A blocking error shows the exception's own message under the aa_noValidAgreements title,
        // with FinishOnDismissAction finishing the activity and dismissing the dialog;
        // non-blocking ones fall back to the generic error.
        if (BapiErrorHelper.isBlocking(bapiException))
        {
            GenericDisplayable.DefaultImpls.displayGenericMessage$default(
                    getView(),
                    LabelFactory.asLabel(CurrencyStrings.aa_noValidAgreements),
                    LabelFactory.asTextLabel(bapiException.getMessage()),
                    null,
                    FinishOnDismissAction.INSTANCE,
                    null,
                    null,
                    null,
                    116,
                    null
            );
        }
        else
        {
            handleGenericError();
        }
    }

    private void handleGenericError()
    {
        // Tracks the generic server-error page with a fixed error type, then shows a message with
        // no title or text given here; its FinishOnErrorAction ends the activity, so a generic
        // failure exits the history screen.
        tagManager.track("virements_application_Pageload_erreurserveur-generique",
                         TuplesKt.to("typeErreur", "erreur generique"));
        GenericDisplayable.DefaultImpls.displayGenericMessage$default(
                getView(),
                null,
                null,
                null,
                FinishOnErrorAction.INSTANCE,
                null,
                null,
                null,
                119,
                null
        );
    }

    // On convertit les List<TransferModel> en List<TransferItem>
    @NotNull
    public final List<TransferItem> buildStandingTransferList(@NotNull List<TransferModel> listTransfer) {
        // Keeps only transfers flagged permanent, sorts them by date newest first and maps each
        // through TransferItem.fromModel; an empty input gives an empty list, and
        // collectionSizeOrDefault returns the sorted list's size here, so the result is presized
        // exactly.
        List<TransferModel> filtered = new ArrayList<>();
        for (TransferModel transfer : listTransfer) {
            if (transfer.isPermanent()) {
                filtered.add(transfer);
            }
        }
        // sortedWith returns a new list, so the caller's list keeps its order.
        List<TransferModel> sorted = CollectionsKt.sortedWith(filtered, new ReverseOrderComparator<>());
        ArrayList<TransferItem> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sorted, 10));
        for (TransferModel transfer : sorted) {
            list.add(TransferItem.Companion.fromModel(transfer));
        }
        return list;
    }

    @NotNull
    public final List<TransferItem> buildSimpleTransferList(@NotNull List<TransferModel> listTransfer) {
        // Same pipeline as the standing builder, but keeps isSimple transfers and sorts with
        // ReverseOrderSecondComparator, which also orders by descending date.
        List<TransferModel> filtered = new ArrayList<>();
        for (TransferModel transfer : listTransfer) {
            if (transfer.isSimple()) {
                filtered.add(transfer);
            }
        }
        List<TransferModel> sorted = CollectionsKt.sortedWith(filtered, new ReverseOrderSecondComparator<>());
        ArrayList<TransferItem> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sorted, 10));
        for (TransferModel transfer : sorted) {
            list.add(TransferItem.Companion.fromModel(transfer));
        }
        return list;
    }
}
