/*
 * Handles the ineligibility screen: start fetches the SecurPass state, stores its eligibility
 * cause and branches on it. Depending on the cause, the view shows content, an agency refusal, a
 * technical error or a specific ineligibility reason. Every path except ELIGIBLE logs analytics.
 * showSettings later reads the stored cause to choose between opening card settings and closing.
 * User parameters are read from the configuration through a property reference on every access.
 */
package fr.lantabex.pulsar.securpass.ui.ineligible;

import fr.lantabex.pulsar.sdk.domain.model.UserParameters;

import kotlin.reflect.KMutableProperty0;

import org.jetbrains.annotations.NotNull;

import unnamed.AnalyticsTracker;
import unnamed.AppConfig;
import unnamed.BasePresenter;
import unnamed.ErrorCategory;
import unnamed.GenericDisplayable;
import unnamed.IneligibleCause;
import unnamed.IneligibleReasonKt;
import unnamed.IneligibleView;
import unnamed.Scheduler;
import unnamed.SecurPassSource;
import unnamed.SecurPassState;
import unnamed.IneligibleContract;
import io.reactivex.Single;
import unnamed.TagManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IneligiblePresenter extends BasePresenter<IneligibleView> implements IneligibleContract {

    /**
     * Holds the cause from the last successful start and is null until then, so showSettings and
     * getEligibilityStatus rely on start having delivered a state.
     */
    public IneligibleCause eligibilityStatus;
    @NotNull
    private final SecurPassSource stateUseCase;
    @NotNull
    private final AppConfig pulsarConf;
    @NotNull
    private final TagManager tagManager;
    @NotNull
    private final String brand;
    /**
     * Bound to pulsarConf, so each get calls pulsarConf.getUser() instead of keeping a copy.
     */
    @NotNull
    private final KMutableProperty0 userParameters;


    public IneligiblePresenter(@NotNull Scheduler scheduler,
                               @NotNull SecurPassSource stateUseCase,
                               @NotNull AppConfig pulsarConf,
                               @NotNull TagManager tagManager,
                               @NotNull String brand) {
        super(scheduler);
        this.stateUseCase = stateUseCase;
        this.pulsarConf = pulsarConf;
        this.tagManager = tagManager;
        this.brand = brand;
        this.userParameters = new UserParametersProperty(pulsarConf);
    }

    @Override
    public void start() {

        Single<SecurPassState> single = SecurPassSource.DefaultImpls.getStatus(stateUseCase, false, 1, null);

        BasePresenter.subscribeWithResult(this, single,
                new Function1<SecurPassState, Unit>() {
                    @Override
                    public Unit invoke(@NotNull SecurPassState securPassState) {

                        setEligibilityStatus(securPassState.getEligibilityStatus());
                        switch (getEligibilityStatus()) {
                            // ELIGIBLE shows normal content and is the only branch that logs
                            // nothing.
                            case ELIGIBLE:
                                GenericDisplayable.DefaultImpls.showContent(getView(), null, null, null, null, null, null, null, 127, null);
                                break;
                            case NOT_ALLOW_AGENCY:
                                trackEligibility(IneligiblePresenter.this, getEligibilityStatus());
                                getView().showNotAllowedAgency();
                                break;
                            // UNDEFINED is handled as a technical error, logged with
                            // TECHNICAL_ERROR instead of as an ineligibility page.
                            case UNDEFINED:
                                AnalyticsTracker.trackError(getTagManager(IneligiblePresenter.this), "securpass_application_Pageload_autre_erreur", ErrorCategory.TECHNICAL_ERROR);
                                getView().showTechnicalError();
                                break;
                            // Every other cause is logged as the non-eligible page and mapped to a
                            // display reason by toIneligibleReason.
                            default:
                                trackEligibility(IneligiblePresenter.this, getEligibilityStatus());
                                getView().showIneligibleReason(IneligibleReasonKt.toIneligibleReason(securPassState.getEligibilityStatus()));
                                break;
                        }
                        return Unit.INSTANCE;
                    }
                },
                new Function1<Throwable, Unit>() {
                    @Override
                    public Unit invoke(@NotNull Throwable e) {
                        // Fetch failures take their error category from the throwable, unlike the
                        // UNDEFINED branch, which uses TECHNICAL_ERROR.
                        AnalyticsTracker.trackError(getTagManager(IneligiblePresenter.this), "securpass_application_Pageload_autre_erreur", ErrorCategory.Companion.fromThrowable(e));
                        GenericDisplayable.DefaultImpls.showGenericError(getView(), null, null, null, 7, null);
                        return Unit.INSTANCE;
                    }
                }, null, 4, null
        );
    }

    /**
     * Forwards to the private trackStatus of the given presenter; the callbacks in start pass
     * IneligiblePresenter.this.
     */
    public static void trackEligibility(IneligiblePresenter presenter, IneligibleCause eligibilityStatus) {
        presenter.trackStatus(eligibilityStatus);
    }

    public static TagManager getTagManager(IneligiblePresenter presenter) {
        return presenter.tagManager;
    }

    private void trackStatus(IneligibleCause eligibilityStatus) {
        // The cause becomes tracking parameters, so every ineligible cause is reported under one
        // page name with different parameters.
        AnalyticsTracker.trackPage(tagManager, "securpass_application_Pageload_noneligiblesecurpass", AnalyticsTracker.toTrackingParams(eligibilityStatus));
    }

    @Override
    public void showSettings() {
        // Card settings open only for CARD_IS_MISSING when isCeNetClient(brand) is false. For
        // example, PHONE_NUMBER_IS_MISSING closes the screen, and so does CARD_IS_MISSING for a
        // user where isCeNetClient(brand) is true.
        if (getEligibilityStatus() == IneligibleCause.CARD_IS_MISSING
                && !getUserParameters().isCeNetClient(brand)) {
            getView().openCardSettings();
        } else {
            getView().close();
        }
    }

    @Override
    public void hideSettings() {
        getView().dismissSettings();
    }

    @NotNull
    public IneligibleCause getEligibilityStatus() {
        return eligibilityStatus;
    }

    @NotNull
    public UserParameters getUserParameters() {
        // Reads through the property each time, so a user later set on the configuration is seen
        // here.
        return (UserParameters) userParameters.get();
    }

    public void setEligibilityStatus(@NotNull IneligibleCause eligibilityStatus) {
        this.eligibilityStatus = eligibilityStatus;
    }
}
