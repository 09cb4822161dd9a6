/*
 * Decides whether to show the e-document activation interstitial and then runs the activation.
 * start shows loading and asks the use case whether activation is available; it then either shows
 * the interstitial and sends a page-load tag, or closes the view, and any error also closes it.
 * checkEmailActivation runs the activation and, on a false result, uses the email profile flag to
 * choose between the email-missing screen and a generic error. Flags are rebuilt from config on
 * every read, so no flag state is kept between calls.
 */
package fr.lantabex.pulsar.documentsblue.ui.interstitial;

import org.jetbrains.annotations.NotNull;

import unnamed.AppConfig;
import unnamed.BasePresenter;
import unnamed.ConfigValues;
import unnamed.EdocBlueUseCase;
import unnamed.FeatureKey;
import unnamed.FeatureModuleConfig;
import unnamed.FeatureModuleFactory;
import unnamed.GenericDisplayable;
import unnamed.Interstitial;
import unnamed.InterstitialView;
import unnamed.SchedulerProvider;
import unnamed.TagManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class InterstitialPresenter extends BasePresenter<InterstitialView> implements Interstitial {

    @NotNull
    private final AppConfig config;

    @NotNull
    private final EdocBlueUseCase edocBlueUsecase;

    @NotNull
    private final TagManager tagManager;

    /**
     * Builds a new feature config from config on each call, so every flag check reads config as it
     * is at that moment.
     */
    private final FeatureModuleConfig getFeatureFlags() {
        return FeatureModuleFactory.create(config);
    }

    public InterstitialPresenter(@NotNull SchedulerProvider scheduler,
                                 @NotNull AppConfig config,
                                 @NotNull EdocBlueUseCase edocBlueUsecase,
                                 @NotNull TagManager tagManager) {
        super(scheduler);
        this.config = config;
        this.edocBlueUsecase = edocBlueUsecase;
        this.tagManager = tagManager;

    }

    @Override
    public void start() {
        super.start();
        // Loading is shown first; the subscription below ends in showInterstitial or close, and
        // also closes on error.
        getView().showLoading();

        BasePresenter.subscribe(
                this,
                this.edocBlueUsecase.isActivationAvailable(),
                (Function1<Boolean, Unit>) it -> {
                    if (it) {
                        getView().showInterstitial();
                        // The tag is sent only when the interstitial is shown, not when the view
                        // closes.
                        tagManager.track("documentsblue_application_Pageload_activationedocuments");
                    } else {
                        getView().close();
                    }

                    return Unit.INSTANCE;
                },
                (Function1<Throwable, Unit>) it -> {
                    getView().close();

                    return Unit.INSTANCE;
                },
                null,
                4,
                null
        );
    }

    @Override
    public void checkEmailActivation() {
        BasePresenter.subscribe(
                this,
                this.edocBlueUsecase.activateEdocuments(),
                (Function1<Boolean, Unit>) it -> {

                    if (it) {
                        getView().showActivationSuccess();
                    } else {
                        // Reached only on a false result. With the email profile flag on, the
                        // email-missing screen is shown and its own tag is sent; with it off, a
                        // generic error is shown with its default arguments.
                        if (ConfigValues.isEnabled(getFeatureFlags(), FeatureKey.PROFILE_FEATURE_EMAIL) && !it) {
                            getView().showEmailMissing();
                            tagManager.track("documentsblue_application_Pageload_activationedocuments_renseigneremail");
                        } else if (!ConfigValues.isEnabled(getFeatureFlags(), FeatureKey.PROFILE_FEATURE_EMAIL) && !it) {
                            GenericDisplayable.DefaultImpls.showGenericError(getView(), null, null, null, 7, null);
                        } else {
                            getView().close();
                        }
                    }

                    return Unit.INSTANCE;
                },
                (Function1<Throwable, Unit>) it -> {
                    // An activation failure closes the view rather than showing an error.
                    getView().close();

                    return Unit.INSTANCE;
                },
                null,
                4,
                null
        );
    }

    @Override
    public void onActivateClicked() {
        // Opening the email profile depends on the email profile flag; when the flag is off, a
        // generic error is shown instead.
        if (ConfigValues.isEnabled(getFeatureFlags(), FeatureKey.PROFILE_FEATURE_EMAIL)) {
            getView().openEmailProfile(ConfigValues.isEnabled(getFeatureFlags(), FeatureKey.PROFILE_FEATURE_EMAIL));
        } else {
            GenericDisplayable.DefaultImpls.showGenericError(getView(), null, null, null, 7, null);
        }
    }


    @Override
    public void onDismiss() {
        getView().close();
    }
}
