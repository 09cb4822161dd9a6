/*
 * Loads the customer's payees into a list screen and routes the screen's actions to it: opening
 * search, picking a payee, adding one by hand, by camera or from a file, and retrying after an
 * error. Each load shows the loader and clears the list, asks PayeeUseCase for payees, maps them
 * to UI models, then shows the list, the onboarding or the empty state. It can also select a given
 * payee by reference. The reference given to onIntentRead is kept in a field and reused by start
 * and onRetryClicked. Adding a payee depends on the ADD_PAYEE right from the feature config, and
 * IBAN scanning depends on the two scan rights. PayeeCreationUseCase holds the IBAN detection
 * state that the add flows set, reset and read back.
 */
package fr.lantabex.pulsar.transfer.ui.payee;

import fr.lantabex.pulsar.comm.bapi.error.BAPIException;
import fr.lantabex.pulsar.transfer.configuration.TransferFeature;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import timber.log.Timber;

import unnamed.BasePresenter;
import unnamed.ConfigValues;
import unnamed.FeatureConfigProvider;
import unnamed.FeatureModuleConfig;
import unnamed.GenericDisplayable;
import kotlin.jvm.internal.Intrinsics;
import unnamed.IbanDetectionState;
import unnamed.LabelFactory;
import unnamed.PayeeCreationUseCase;
import unnamed.PayeeListPresenterContract;
import unnamed.PayeeListView;
import unnamed.PayeeUiModel;
import unnamed.PayeeUseCase;
import unnamed.Payee;
import unnamed.Scheduler;
import io.reactivex.Single;
import unnamed.TagManager;
import unnamed.TransferStrings;
import kotlin.TuplesKt;
import kotlin.Unit;
import unnamed.AppConfig;
import unnamed.ErrorHelper;
import unnamed.UserDisplayFeaturesDao;

public final class PayeeListPresenter
    extends BasePresenter<PayeeListView>
    implements PayeeListPresenterContract {

    private final AppConfig configuration;
    private final UserDisplayFeaturesDao userDisplayFeaturesDao;
    private final PayeeUseCase payeeUseCase;
    private final PayeeCreationUseCase payeeCreationUseCase;
    private final TagManager tagManager;

    public PayeeListPresenter(
        @NotNull Scheduler scheduler,
        @NotNull AppConfig configuration,
        @NotNull UserDisplayFeaturesDao userDisplayFeaturesDao,
        @NotNull PayeeUseCase payeeUseCase,
        @NotNull PayeeCreationUseCase payeeCreationUseCase,
        @NotNull TagManager tagManager) {
        super(scheduler);
        this.configuration = configuration;
        this.userDisplayFeaturesDao = userDisplayFeaturesDao;
        this.payeeUseCase = payeeUseCase;
        this.payeeCreationUseCase = payeeCreationUseCase;
        this.tagManager = tagManager;
    }

    /**
     * Shows a functional server error as an alert carrying the server's own message. Any other
     * error, or a functional one that has no message, goes to the generic tracked error.
     */
    private void handleError(Throwable error) {
        if (error instanceof BAPIException && ErrorHelper.isFunctionalError((BAPIException) error)) {
            String errorMessage = ErrorHelper.getFunctionalMessage(error);
            if (errorMessage != null) {
                GenericDisplayable.DefaultImpls.showAlert(getView(),
                    LabelFactory.fromResource(TransferStrings.error_title),
                    LabelFactory.fromText(errorMessage),
                    null, null, null, null, null, 124, null);
            } else {
                reportGenericError(error);
            }
        } else {
            reportGenericError(error);
        }
    }

    /**
     * Records the generic server error event with the error's type as a parameter, then lets the
     * view show its standard error for the throwable.
     */
    private void reportGenericError(Throwable error) {
        tagManager.trackWithParameter("virements_application_Pageload_erreurserveur-generique",
            TuplesKt.to("typeErreur", ErrorHelper.getErrorType(error)));
        GenericDisplayable.DefaultImpls.showError(getView(), error, null, null, null, 14, null);
    }

    private FeatureModuleConfig getUserRights() {
        return FeatureConfigProvider.getFeatureModuleConfig(configuration);
    }

    /**
     * A List is a Collection, so the initial capacity is the list's size. Each payee is mapped
     * using the default for fromPayee's second argument.
     */
    private static List<PayeeUiModel> toPayeeUiModels(List<Payee> itemList) {
        List<PayeeUiModel> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(itemList, 10));
        for (Payee payee : itemList) {
            items.add(PayeeUiModel.Companion.fromPayee$default(PayeeUiModel.Companion, payee, null, 2, null));
        }
        return items;
    }

    /**
     * Onboarding shows only if its display flag is not yet set and the user is not professional,
     * so professional users never see it.
     */
    private boolean shouldShowOnboarding() {
        return !userDisplayFeaturesDao.isDisplayed("PAYEE_LIST_ONBOARDING")
            && !configuration.getUser().isProfessional();
    }

    private void showPayees(List<PayeeUiModel> items, String reference) {
        PayeeListView view = getView();

        // When onboarding is due, only the onboarding is shown. The list is not displayed and the
        // reference is not selected, even though payees exist.
        if (!items.isEmpty()) {
            if (shouldShowOnboarding()) {
                view.showOnboarding();
            } else {
                view.clearPayees();
                view.displayPayees(items);
                view.showPayeeList();
                if (reference != null) {
                    selectPayee(reference, items);
                }
            }
        } else {
            // The empty list is still passed to the view, so any earlier rows are replaced before
            // the empty state and its actions appear.
            view.displayPayees(items);
            view.showEmptyState();
            view.showEmptyActions();
        }
    }

    /**
     * Selects the first payee whose reference matches. If none matches, position stays 0 and the
     * first row is selected. For example, the reference of the third item gives position 2.
     */
    private void selectPayee(String reference, List<PayeeUiModel> items) {
        int position = 0;
        for (PayeeUiModel payee: items) {
            if (Intrinsics.areEqual(payee.getReference(), reference)) {
                position = items.indexOf(payee);
                break;
            }
        }

        getView().selectPayeeAt(position);
    }

    @Override
    public void loadPayees(@Nullable String reference) {
        // The loader is shown and the old rows are cleared before the request, so a stale list
        // never stays visible during a reload.
        PayeeListView view = getView();
        view.showLoading();
        view.clearPayees();
        Single<List<PayeeUiModel>> stream = payeeUseCase.loadPayeeList()
            .map(list -> {
                return toPayeeUiModels(list);
            });
        // On success the loader is hidden before the list or empty state is drawn. On error the
        // throwable is logged, then the loader is hidden and the error is shown.
        BasePresenter.subscribeSingle(this, stream,
            items -> {
                getView().hideLoading();
                showPayees((List<PayeeUiModel>) items, reference);
                return Unit.INSTANCE;
            },
            error -> {
                Timber.e((Throwable) error);
                getView().hideLoading();
                handleError((Throwable) error);
                return Unit.INSTANCE;
            },
            null, 4, null);
    }

    @Override
    public void onSearchClicked() {
        getView().openSearch();
    }

    @Override
    public void processWithDetectionResult(
        @NotNull IbanDetectionState ibanDetectionState) {
        payeeCreationUseCase.setIbanDetectionState(ibanDetectionState);
    }

    /** The screen was opened to show this payee (null for none): the list is loaded for it. */
    public void onIntentRead(@Nullable String reference) {
        // onIntentRead must run before start, because start passes this field to loadPayees to
        // choose the row to select.
        initialReference = reference;
    }

    /** The payee the screen was opened for, shown once the list is loaded at start. */
    @Nullable
    private String initialReference;

    /** The new payee screen ended with this payee added: the list is loaded again, on it. */
    public void onNewPayeeActionResult(@Nullable String reference) {
        tagManager.track("virements_application_Pageload_ajoutbeneficiaireok");
        // The list is reloaded with the new payee's reference so that payee is selected once the
        // list is shown, unless onboarding is due.
        loadPayees(reference);
    }

    /** The payee is added by hand. */
    public void onNewPayeeManual() {
        // The detection state is reset first, so an IBAN read earlier does not pre-fill a manual
        // entry.
        payeeCreationUseCase.reset();
        getView().openNewPayee();
    }

    /** The camera read an IBAN: the new payee is pre-filled with it. */
    public void onCaptureSuccess() {
        getView().openNewPayeePrefilledIban();
    }

    /** Reading files is allowed: the file is picked. */
    public void onStoragePermissionGranted() {
        getView().pickContent();
    }

    /** The picked file was read: its IBAN pre-fills the new payee, or none was found in it. */
    public void onBitmapAttached() {
        // This relies on payeeCreationUseCase already holding the result of reading the file. A
        // null detected IBAN means none was found.
        if (payeeCreationUseCase.getDetectedIban() != null) {
            getView().openNewPayeePrefilledIban();
        } else {
            getView().showIbanNotFound();
        }
    }

    @Override
    public void onRetryClicked() {
        // A retry reloads with the reference the screen was opened for, not the one from the last
        // added payee.
        loadPayees(initialReference);
    }

    @Override
    public void onSearchQueryChanged(@Nullable String query) {
        getView().filterPayees(query);
    }

    @Override
    public void onPermissionChecked(boolean authorised) {
        // If either the permission or the ADD_PAYEE right is missing, nothing happens and the view
        // is not told.
        if (authorised && ConfigValues.isEnabled(getUserRights(),
            TransferFeature.ADD_PAYEE)) {
            onPayeeAdd();
        }
    }

    @Override
    public void onPayeeAdd() {
        // The previous detection state is cleared before the options are offered. The two flags
        // tell the view whether camera scanning and document scanning are allowed.
        payeeCreationUseCase.reset();
        getView().showIbanOptions(
            ConfigValues.isEnabled(getUserRights(),
                TransferFeature.SCAN_IBAN),
            ConfigValues.isEnabled(getUserRights(),
                TransferFeature.SCAN_IBAN_DOCUMENTS));
        tagManager.track("virements_application_Pageload_ibanbeneficiaire");
    }

    @Override
    public void onNewPayeeScan() {
        getView().openScanner();
    }

    @Override
    public void onPayeeSelected(@NotNull PayeeUiModel payee) {
        getView().openPayeeDetail(payee.getReference());
    }

    @Override
    public void onHelpClicked() {
        getView().openHelp();
    }

    @Override
    public void onSearchOpened() {
        tagManager.track("virements_application_Clickevent_listebeneficiaires_recherchebeneficiaire");
    }

    @Override
    public void onNewPayeeFile() {
        getView().openFilePicker();
        tagManager.trackWithParameter("virements_application_Clickevent_ibanbeneficiaire_choisirunfichier",
            TuplesKt.to("ajoutBeneficiaireMethode", "choisir un fichier"));
    }

    @Override
    public void onResume() {
        // Delegates to the contract's default onResume implementation.
        PayeeListPresenterContract.DefaultImpls.onResume(this, null,
            1, null);
    }

    @Override
    public void start() {
        super.start();
        PayeeListView view = getView();

        // The add button follows the ADD_PAYEE right on every start, before the first load.
        if (ConfigValues.isEnabled(getUserRights(),
            TransferFeature.ADD_PAYEE)) {
            view.showAddPayeeButton();
        } else {
            view.hideAddPayeeButton();
        }
        loadPayees(initialReference);
    }
}
