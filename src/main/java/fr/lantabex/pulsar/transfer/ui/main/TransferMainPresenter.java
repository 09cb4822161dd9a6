/*
 * Builds the main transfer menu and routes its entries, gated by feature flags loaded from
 * AppConfig through FeatureConfigLoader and by the user profile. Each menu entry carries a
 * function-reference handler that calls back into one of this presenter's navigation methods. The
 * enrollment entry first runs an enroll request through PaylibInitManager and then navigates
 * according to the result. Per-user display flags in UserDisplayFeaturesDao decide whether the
 * promotional interstitial appears. The interstitial points at the index that displayMenu records,
 * so displayMenu must run before checkPromotion for it to show.
 */
package fr.lantabex.pulsar.transfer.ui.main;

import fr.lantabex.pulsar.comm.bapi.error.BAPIException;
import fr.lantabex.pulsar.transfer.configuration.TransferFeature;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

import unnamed.AppConfig;
import unnamed.BasePresenter;
import unnamed.ConfigValues;
import unnamed.CurrencyStrings;
import unnamed.DefaultTextStyle;
import unnamed.DefaultTextStyle2;
import unnamed.EnrollmentResult;
import unnamed.ErrorCodeHelper;
import unnamed.FeatureConfigLoader;
import unnamed.FeatureModuleConfig;
import kotlin.jvm.functions.Function1;
import unnamed.GenericDisplayable;
import unnamed.HistoryTransferStyle;
import kotlin.jvm.internal.Lambda;
import unnamed.LabelFactory;
import unnamed.MenuEntry;
import unnamed.PaylibInitManager;
import unnamed.PaylibTransferStyle;
import unnamed.Scheduler;
import unnamed.TagManager;
import unnamed.TransferMainContract;
import unnamed.TransferMainView;
import kotlin.TuplesKt;
import kotlin.Unit;
import unnamed.UserDisplayFeaturesDao;

public final class TransferMainPresenter extends BasePresenter<TransferMainView> implements TransferMainContract {
    private final AppConfig configuration;
    /**
     * Makes onFirstDisplay run its loading once; setInitialized lets the view set or reset the
     * flag.
     */
    private boolean initialized;
    private final PaylibInitManager paylibInitManager;
    /**
     * Starts at -1, so showPromotionIfNeeded does nothing until displayMenu has placed the
     * enrollment entry.
     */
    private int paylibTransferIndex;
    private final TagManager tagManager;
    private final UserDisplayFeaturesDao userDisplayFeaturesDao;

    @Override
    public void setInitialized(boolean value) {
        this.initialized = value;
    }

    @Override
    public void onFirstDisplay() {
        if (!this.initialized) {
            // The flag is set before the view calls, so a repeated onFirstDisplay made during them
            // does not start the loading again.
            this.initialized = true;
            getView().showInitialLoading();
            getView().loadPaylibState();
        }
    }

    private final void showGenericErrorDialog() {
        // Every generic error dialog records the same tracking event with a fixed type label and
        // is closed through DismissGenericErrorMessage.
        this.tagManager.trackEvent("virements_application_Pageload_erreurserveur-generique", TuplesKt.to("typeErreur", "erreur generique"));
        GenericDisplayable.DefaultImpls.showDialog$default(getView(), null, null, null, DismissGenericErrorMessage.instance, null, null, null, 119, null);
    }

    private final void handleError(Throwable throwable) {
        if (throwable instanceof BAPIException) {
            handleBapiError(throwable);
        } else {
            showGenericErrorDialog();
        }
    }

    private final void handleBapiError(Throwable throwable) {
        BAPIException e = (BAPIException) throwable;
        // Only business errors show the server message, under ERROR_TITLE. Every other
        // BAPIException gets the same generic dialog as a non-BAPI throwable.
        if (ErrorCodeHelper.isBusinessError(e)) {
            GenericDisplayable.DefaultImpls.showDialog$default(getView(), LabelFactory.fromResource(CurrencyStrings.ERROR_TITLE), LabelFactory.fromString(e.getMessage()), null, DismissBapiErrorMessage.instance, null, null, null, 116, null);
        } else {
            showGenericErrorDialog();
        }
    }

    @Override
    public void displayMenu() {
        // The order is fixed: history first, then the optional entries, then the payee list last.
        // The enrollment index is therefore 1 without the second optional entry and 2 with it;
        // with every flag on, the list is history, external, enrollment, payee and the index is 2.
        List arrayList = new ArrayList();
        arrayList.add(new MenuEntry(new HistoryTransferStyle(), new HistoryTransferClickHandler(this)));
        if (isTransferWiseEnabled()) {
            arrayList.add(new MenuEntry(new DefaultTextStyle2(), new TransferWiseClickHandler(this)));
        }
        if (isPaylibPtopEnabled()) {
            arrayList.add(new MenuEntry(new PaylibTransferStyle(), new PaylibTransferClickHandler(this)));
            // Position of the Paylib entry, used by the promotional interstitial
            this.paylibTransferIndex = arrayList.size() - 1;
        }
        arrayList.add(new MenuEntry(new DefaultTextStyle(), new PayeeListClickHandler(this)));
        getView().setMenuItems(arrayList);
    }

    private final void showEnrollmentFailureDialog() {
        GenericDisplayable.DefaultImpls.showDialog$default(getView(), LabelFactory.fromResource(CurrencyStrings.ENROLLMENT_ERROR_TITLE), LabelFactory.fromResource(CurrencyStrings.ENROLLMENT_ERROR_MESSAGE), null, DismissEnrollmentErrorMessage.instance, null, null, null, 116, null);
    }

    private final void showPromotionIfNeeded() {
        // The index check blocks the interstitial while displayMenu has not yet set the index (it
        // is still -1). The displayed flag is stored right after showing, so the next check fails
        // its first condition.
        if (shouldShowPromotionalInterstitial() && this.paylibTransferIndex > 0) {
            getView().showPromotionalInterstitial(this.paylibTransferIndex);
            this.tagManager.trackEvent("virements_application_Pageload_promotionvirement");
            this.userDisplayFeaturesDao.setDisplayed("PAYLIB_PROMOTIONAL_INTERSTITIAL", true);
        }
    }

    private final boolean shouldShowPromotionalInterstitial() {
        // Three conditions, in order: the interstitial has not yet been recorded as displayed for
        // this user, the promotion flag is on, and the enrollment flag is on.
        return !this.userDisplayFeaturesDao.isDisplayed("PAYLIB_PROMOTIONAL_INTERSTITIAL") && ConfigValues.isEnabled(getPaymentConfiguration(), TransferFeature.INTERSTITIAL_PROMOTIONAL) && isPaylibPtopEnabled();
    }

    @Override
    public void checkPromotion() {
        showPromotionIfNeeded();
    }

    private final FeatureModuleConfig getPaymentConfiguration() {
        // The configuration is loaded again on every flag check; nothing is cached in this
        // presenter.
        return FeatureConfigLoader.load(this.configuration);
    }

    private final boolean isPaylibPtopEnabled() {
        return ConfigValues.isEnabled(getPaymentConfiguration(), TransferFeature.PAYLIB_PTOP);
    }

    private final boolean isTransferWiseEnabled() {
        // The entry stays hidden for professional user profiles even when its feature flag is on.
        return ConfigValues.isEnabled(getPaymentConfiguration(), TransferFeature.TRANSFER_WISE) && !this.configuration.getUserProfile().isProfessional();
    }

    @Override
    public void onWiseVisibilityChanged(boolean visible) {
        // Becoming visible acts as a click: if the feature is enabled, the presenter navigates
        // just as onTransferWiseClicked does.
        if (visible && isTransferWiseEnabled()) {
            onTransferWiseClicked();
        }
    }

    public void onHistoryTransferClicked() {
        getView().navigateToHistory();
    }

    public void onPayeeListTransferClicked() {
        getView().navigateToPayeeList();
    }

    @Override
    public void onPaylibVisibilityChanged(boolean visible) {
        // Same rule for the enrollment entry: becoming visible while its flag is on starts the
        // enroll request.
        if (visible && isPaylibPtopEnabled()) {
            onPaylibTransferClicked();
        }
    }

    @Override
    public void onPaylibTransferClicked() {
        getView().showEnrollmentLoading();
        final class EnrollmentResultHandler extends Lambda implements Function1 {
            EnrollmentResultHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object obj) {
                onEnrollmentResult((EnrollmentResult) obj);
                return Unit.INSTANCE;
            }

            public final void onEnrollmentResult(@NotNull EnrollmentResult resultEnrollment) {
                getView().hideEnrollmentLoading();
                // handleResult decides first: false shows the enrollment failure dialog whatever
                // isSuccess says. When it is true, a successful result goes to the transfer screen
                // and any other result goes to enrollment.
                boolean handleResult = paylibInitManager.handleResult(resultEnrollment);
                TransferMainView view = getView();
                if (!handleResult) {
                    showEnrollmentFailureDialog();
                } else if (resultEnrollment.isSuccess()) {
                    view.navigateToPaylibTransfer();
                } else {
                    view.navigateToPaylibEnrollment();
                }
            }
        }

        final class EnrollmentErrorHandler extends Lambda implements Function1 {
            EnrollmentErrorHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object obj) {
                invoke((Throwable) obj);
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull Throwable error) {
                Timber.e(error);
                // Loading is hidden in both handlers, so the spinner started by
                // showEnrollmentLoading ends on either outcome.
                getView().hideEnrollmentLoading();
                handleError(error);
            }
        }

        runRequest(this, this.paylibInitManager.enroll(), new EnrollmentResultHandler(), new EnrollmentErrorHandler(), null, 4, null);
    }

    public void onTransferWiseClicked() {
        // Goes to onboarding when the TRANSFER_WISE_ONBOARDING display flag is already set, and to
        // the main screen otherwise; this presenter never writes that flag.
        if (this.userDisplayFeaturesDao.isDisplayed("TRANSFER_WISE_ONBOARDING")) {
            getView().navigateToTransferWiseOnboarding();
        } else {
            getView().navigateToTransferWise();
        }
    }

    public TransferMainPresenter(@NotNull Scheduler scheduler, @NotNull AppConfig configuration, @NotNull PaylibInitManager paylibInitManager, @NotNull UserDisplayFeaturesDao userDisplayFeaturesDao, @NotNull TagManager tagManager) {
        super(scheduler);
        this.configuration = configuration;
        this.paylibInitManager = paylibInitManager;
        this.userDisplayFeaturesDao = userDisplayFeaturesDao;
        this.tagManager = tagManager;
        this.paylibTransferIndex = -1;
    }
}
