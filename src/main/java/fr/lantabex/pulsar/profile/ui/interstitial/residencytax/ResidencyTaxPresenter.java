/*
 * Runs the tax-residency interstitial. It greets the user and records the chosen country. On Next
 * it either asks for confirmation (France) or sends an EAI status update with false (other
 * country). Confirming sends the update with true, and OnEaiStatus maps the returned status either
 * to a success screen or to the next step. Request failures share showError, which picks the popin
 * text by exception type and status code. selectedResidency is the only mutable state:
 * onResidencySelected writes it and onNextClicked reads it.
 */
package fr.lantabex.pulsar.profile.ui.interstitial.residencytax;

import fr.lantabex.pulsar.comm.bapi.error.BAPIException;
import fr.lantabex.pulsar.profile.ui.model.UpdateEaiStatus;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.TuplesKt;
import unnamed.InterstitialManager;
import unnamed.ResidencyTaxContract;
import unnamed.ResidencyTaxView;
import unnamed.TextResource;
import unnamed.LabelFactory;
import fr.lantabex.pulsar.profile.ui.R;
import unnamed.TagManager;
import kotlin.Unit;
import unnamed.ProfileMediaManager;
import unnamed.BasePresenter;
import unnamed.Scheduler;
import unnamed.AppConfig;
import kotlin.jvm.functions.Function1;
import unnamed.ExceptionMapper;
import kotlin.jvm.internal.Lambda;

public final class ResidencyTaxPresenter extends BasePresenter<ResidencyTaxView> implements ResidencyTaxContract {

    @NotNull
    private final AppConfig pulsarConfiguration;
    @NotNull
    private final TagManager tagManager;
    @NotNull
    private final ProfileMediaManager profileUseCase;
    @NotNull
    private final InterstitialManager interstitialManager;

    /**
     * Null until a country is chosen, and null again if the view reports a cleared selection.
     */
    @Nullable
    private ResidencyCountry selectedResidency;

    public ResidencyTaxPresenter(
            @NotNull Scheduler scheduler,
            @NotNull AppConfig pulsarConfiguration,
            @NotNull TagManager tagManager,
            @NotNull ProfileMediaManager profileUseCase,
            @NotNull InterstitialManager interstitialManager
    ) {
        super(scheduler);
        this.pulsarConfiguration = pulsarConfiguration;
        this.tagManager = tagManager;
        this.profileUseCase = profileUseCase;
        this.interstitialManager = interstitialManager;
    }

    @Override
    public void start() {
        super.start();
        tagManager.track("profil_application_Pageload_residencefiscale-interstitiel");
    }

    @Override
    public void showGreeting() {
        // An empty first name falls back to the greeting without a name.
        TextResource greetingMessage = pulsarConfiguration.getUser().getFirstName().length() > 0
                ? LabelFactory.resource(R.residency_greeting_with_name, pulsarConfiguration.getUser().getFirstName())
                : LabelFactory.resource(R.residency_greeting);
        getView().setGreeting(greetingMessage);
    }

    @Override
    public void onInformationClicked() {
        tagManager.track("profil_application_Pageload_residencefiscale-information");
        getView().showInformation();
    }

    @Override
    public void onResidencySelected(@Nullable ResidencyCountry residency) {
        selectedResidency = residency;
        if (residency == ResidencyCountry.FRANCE) {
            tagManager.track("profil_application_Clickevent_residencefiscale-interstitiel_france");
        } else {
            tagManager.track("profil_application_Clickevent_residencefiscale-interstitiel_autrepays");
        }
        // Next is enabled exactly when a non-null country is selected.
        getView().setNextButtonEnabled(residency != null);
    }

    @Override
    public void onCancelInvalidation() {
        tagManager.track("profil_application_Clickevent_residencefiscale\u2013popinvalidation_annuler");
    }

    @Override
    public void onConfirmInvalidation() {
        // This France path sends true; OnEaiStatus handles the result and OnEaiError handles
        // failures.
        getView().showLoading();
        tagManager.track("profil_application_Clickevent_residencefiscale\u2013popinvalidation_confirmer");
        BasePresenter.subscribe(
                this,
                profileUseCase.requestEaiUpdateStatus(true, null),
                new OnEaiStatus(),
                new OnEaiError(),
                null,
                4,
                null
        );
    }

    @Override
    public void onNextClicked() {
        // Read once into a local so both branches test the same value; a null selection does
        // nothing.
        ResidencyCountry selectedResidency = this.selectedResidency;
        if (selectedResidency == ResidencyCountry.FRANCE) {
            tagManager.track("profil_application_Pageload_residencefiscale\u2013popinvalidation");
            getView().showConfirmationPopin();
        } else if (selectedResidency == ResidencyCountry.OTHER) {
            // The other-country path sends false, and it moves to the next step whatever status
            // comes back.
            getView().showLoading();
            BasePresenter.subscribe(
                    this,
                    profileUseCase.requestEaiUpdateStatus(false, null),
                    new OnNextStatus(),
                    new OnNextError(),
                    null,
                    4,
                    null
            );
        }
    }

    @Override
    public void onInterstitialDismissed() {
        // Dismisses through the interstitial manager first, then closes the view.
        interstitialManager.dismiss();
        getView().close();
    }

    /**
     * Non-BAPI errors show the mapped exception message together with the unavailable button.
     */
    private void showError(Throwable error) {
        if (error instanceof BAPIException) {
            showBapiError((BAPIException) error);
        } else {
            getView().showErrorPopin(
                    ExceptionMapper.toMessage(error),
                    LabelFactory.resource(R.residency_unavailable_button)
            );
        }
    }

    private void showBapiError(BAPIException error) {
        // 403, 404 and 500 show the unavailable message; any other code, such as 400, shows the
        // generic error message and button.
        switch (error.getStatusCode()) {
            case 403:
            case 404:
            case 500:
                getView().showErrorPopin(
                        LabelFactory.resource(R.residency_unavailable_message),
                        LabelFactory.resource(R.residency_unavailable_button)
                );
                break;
            default:
                getView().showErrorPopin(
                        LabelFactory.resource(R.residency_error_message),
                        LabelFactory.resource(R.residency_error_button)
                );
                break;
        }
    }

    /**
     * Any status from the other-country update moves on to the next step; the status value itself
     * is not read.
     */
    final class OnNextStatus extends Lambda implements Function1 {

        OnNextStatus() {
            super(1);
        }

        public final void handle(@NotNull UpdateEaiStatus status) {
            ResidencyTaxPresenter.this.getView().goToNextStep();
        }

        @Override
        public Object invoke(Object value) {
            handle((UpdateEaiStatus) value);
            return Unit.INSTANCE;
        }
    }

    final class OnNextError extends Lambda implements Function1 {

        OnNextError() {
            super(1);
        }

        @Override
        public Object invoke(Object value) {
            invoke((Throwable) value);
            return Unit.INSTANCE;
        }

        /**
         * The error is tagged with DEFAULT_ERROR's name, because a throwable carries no update
         * status.
         */
        public final void invoke(@NotNull Throwable error) {
            showError(error);
            tagManager.track(
                    "profil_application_Pageload_residencefiscale\u2013erreur",
                    TuplesKt.to("typeErreur", UpdateEaiStatus.DEFAULT_ERROR.name())
            );
        }
    }

    final class OnEaiStatus extends Lambda implements Function1 {

        OnEaiStatus() {
            super(1);
        }

        /**
         * Three statuses count as success. Three others are tagged with their own name and still
         * move on, and any further enum value does nothing.
         */
        public final void handle(@NotNull UpdateEaiStatus status) {
            switch (status) {
                case EAI_EVENT_POSTED:
                case EAI_SIGNATURE_IN_PROGRESS:
                case EAI_ALREADY_COMPLETED:
                    ResidencyTaxPresenter.this.getView().showSuccess();
                    break;

                case EAI_STATUS_NOT_FOUND:
                case EAI_IS_NOT_FRENCH_RESIDENT:
                case DEFAULT_ERROR:
                    tagManager.track(
                            "profil_application_Pageload_residencefiscale\u2013erreur",
                            TuplesKt.to("typeErreur", status.name())
                    );
                    ResidencyTaxPresenter.this.getView().goToNextStep();
                    break;
                default:
                    break;
            }
        }

        @Override
        public Object invoke(Object value) {
            handle((UpdateEaiStatus) value);
            return Unit.INSTANCE;
        }
    }

    final class OnEaiError extends Lambda implements Function1 {

        OnEaiError() {
            super(1);
        }

        @Override
        public Object invoke(Object value) {
            invoke((Throwable) value);
            return Unit.INSTANCE;
        }

        /**
         * Failures on the France path are reported the same way as on the other-country path: an
         * error popin plus a DEFAULT_ERROR tag.
         */
        public final void invoke(@NotNull Throwable error) {
            showError(error);
            tagManager.track(
                    "profil_application_Pageload_residencefiscale\u2013erreur",
                    TuplesKt.to("typeErreur", UpdateEaiStatus.DEFAULT_ERROR.name())
            );
        }
    }
}
