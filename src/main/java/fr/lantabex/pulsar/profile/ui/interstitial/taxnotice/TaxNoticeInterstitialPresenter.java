/*
 * Drives the tax-notice interstitial. Each user action is tracked through the tag manager, and the
 * presenter then either updates the view or dismisses the interstitial through the interstitial
 * manager. Two asynchronous flows go through the media use case. loadDigitalFolder asks whether
 * all documents were sent for the folder id that setDigitalFolderId stored earlier.
 * onTransmitClicked loads a folder so that its collect page can be opened. Each flow shows loading
 * first and hands its outcome to one of the inner success or error handlers, which call back into
 * the presenter's view and fields.
 */
package fr.lantabex.pulsar.profile.ui.interstitial.taxnotice;

import fr.lantabex.pulsar.profile.domain.model.DigitalFolderEntity;
import fr.lantabex.pulsar.profile.ui.model.CollectType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import timber.log.Timber;

import unnamed.AppConfig;
import unnamed.BasePresenter;
import unnamed.ConfigValues;
import unnamed.ExceptionMapper;
import unnamed.FeatureFlagsFactory;
import kotlin.jvm.functions.Function1;
import unnamed.InterstitialManager;
import kotlin.jvm.internal.Intrinsics;
import unnamed.LabelFactory;
import kotlin.jvm.internal.Lambda;
import unnamed.ProfileMediaManager;
import unnamed.ProfileUrlKey;
import fr.lantabex.pulsar.profile.ui.R;
import unnamed.Scheduler;
import unnamed.TagManager;
import unnamed.TaxNoticeInterstitialContract;
import unnamed.TaxNoticeInterstitialView;
import unnamed.TextResource;
import kotlin.Unit;

/**
 * Presenter de l'interstitiel avis impo
 */
public final class TaxNoticeInterstitialPresenter extends BasePresenter<TaxNoticeInterstitialView> implements TaxNoticeInterstitialContract {
    @NotNull
    private final ProfileMediaManager useCase;
    @NotNull
    private final InterstitialManager interstitialManager;
    /**
     * Null until setDigitalFolderId is called. loadDigitalFolder reads this field as it is, so the
     * id must be set before that call for the request to carry a folder id.
     */
    @Nullable
    private String digitalFolderId;
    @NotNull
    private final TagManager tagManager;
    @NotNull
    private final AppConfig pulsarConfiguration;

    public TaxNoticeInterstitialPresenter(@NotNull Scheduler scheduler, @NotNull AppConfig pulsarConfiguration, @NotNull InterstitialManager interstitialManager, @NotNull ProfileMediaManager useCase, @NotNull TagManager tagManager) {
        super(scheduler);
        Intrinsics.checkNotNullParameter(scheduler, "scheduler");
        Intrinsics.checkNotNullParameter(pulsarConfiguration, "pulsarConfiguration");
        Intrinsics.checkNotNullParameter(interstitialManager, "interstitialManager");
        Intrinsics.checkNotNullParameter(useCase, "useCase");
        Intrinsics.checkNotNullParameter(tagManager, "tagManager");
        this.pulsarConfiguration = pulsarConfiguration;
        this.interstitialManager = interstitialManager;
        this.useCase = useCase;
        this.tagManager = tagManager;
    }

    @Override
    public void onInterstitialShown() {
        this.tagManager.track("profil_application_Pageload_avisimposition–information");
        getView().showInformation();
    }

    @Override
    public void onRemindLaterClicked() {
        this.tagManager.track("profil_application_Clickevent_avisimposition-interstitiel_plustard");
        closeInterstitial();
    }

    @Override
    public void setDigitalFolderId(@NotNull String digitalFolderId) {
        Intrinsics.checkNotNullParameter(digitalFolderId, "digitalFolderId");
        this.digitalFolderId = digitalFolderId;
    }

    /**
     * Shared exit path: the remind-later click, a false result from the documents check and a
     * failed documents check all end here.
     */
    public void closeInterstitial() {
        this.interstitialManager.dismiss();
    }

    @Override
    public void showGreeting() {
        // A first name of length zero falls back to the greeting without a name, so an empty first
        // name never produces a greeting with a blank where the name would go.
        TextResource greeting = pulsarConfiguration.getUser().getFirstName().length() > 0 ? LabelFactory.of(R.greetingWithFirstName, pulsarConfiguration.getUser().getFirstName()) : LabelFactory.of(R.greetingWithoutName);
        getView().setGreeting(greeting);
    }

    @Override
    public void loadDigitalFolder() {
        getView().showLoading();
        // Success and failure both replace the loading state: the boolean result goes to
        // ManualSaveHandler and any error goes to ManualSaveErrorHandler.
        BasePresenter.subscribe(this, this.useCase.hasAllDocumentsSent(this.digitalFolderId), new ManualSaveHandler(), new ManualSaveErrorHandler(), null, 4, null);
    }

    @Override
    public void onTransmitClicked(@Nullable String folderId) {
        this.tagManager.track("profil_application_Clickevent_avisimposition-interstitiel_transmettre");
        getView().showLoading();
        // Null and empty ids are rejected before any request is made. For example, "" skips the
        // use case entirely and shows the default error title with the server error message.
        if ((folderId == null || folderId.length() == 0) == false) {
            BasePresenter.subscribe(this, this.useCase.loadDigitalFolder(folderId), new FolderCollectHandler(), new FolderCollectErrorHandler(), null, 4, null);
        } else {
            getView().showError(LabelFactory.of(R.defaultErrorTitle), LabelFactory.of(R.serverErrorMessage));
        }
    }

    @Override
    public void start() {
        super.start();
        this.tagManager.track("profil_application_Pageload_avisimposition–interstitiel");
    }

    final class FolderCollectErrorHandler extends Lambda implements Function1 {
        FolderCollectErrorHandler() {
            super(1);
        }

        /**
         * Shows the message mapped from the throwable as the title, with the generic server error
         * text beneath it.
         */
        public final void invoke(@NotNull Throwable throwable) {
            Intrinsics.checkNotNullParameter(throwable, "throwable");
            TaxNoticeInterstitialPresenter.this.getView().showError(ExceptionMapper.toMessage(throwable), LabelFactory.of(R.serverErrorMessage));
        }

        @Override
        public Object invoke(Object o) {
            invoke((Throwable) o);
            return Unit.INSTANCE;
        }
    }

    final class FolderCollectHandler extends Lambda implements Function1 {
        FolderCollectHandler() {
            super(1);
        }

        /**
         * A non-empty folder id opens the collect screen with a URL built from the feature flags,
         * the collect URL key, the DRC collect code and the folder's business act id. An empty id
         * instead shows the completed state, so no collect page is opened.
         */
        public final void onFolderLoaded(@NotNull DigitalFolderEntity digitalFolderModel) {
            Intrinsics.checkNotNullParameter(digitalFolderModel, "digitalFolderModel");
            if (digitalFolderModel.getDigitalFolderId().length() > 0) {
                TaxNoticeInterstitialPresenter.this.getView().openCollect(digitalFolderModel.getDigitalFolderId(), ConfigValues.buildUrl(FeatureFlagsFactory.create(TaxNoticeInterstitialPresenter.this.pulsarConfiguration), ProfileUrlKey.USER_DETAILS_COLLECT_URL_KEY, CollectType.DRC.getCode(), digitalFolderModel.getBusinessActId()));
            } else {
                TaxNoticeInterstitialPresenter.this.getView().showCompleted();
            }
        }

        @Override
        public Object invoke(Object o) {
            onFolderLoaded((DigitalFolderEntity) o);
            return Unit.INSTANCE;
        }
    }

    final class ManualSaveErrorHandler extends Lambda implements Function1 {
        ManualSaveErrorHandler() {
            super(1);
        }

        /**
         * A failed documents check is tracked as an error page and logged, then the interstitial
         * closes instead of leaving the user on the loading state.
         */
        public final void invoke(@NotNull Throwable it) {
            Intrinsics.checkNotNullParameter(it, "it");
            TaxNoticeInterstitialPresenter.this.tagManager.track("profil_application_Pageload_avisimposition–erreur");
            Timber.e(it);
            TaxNoticeInterstitialPresenter.this.closeInterstitial();
        }

        @Override
        public Object invoke(Object o) {
            invoke((Throwable) o);
            return Unit.INSTANCE;
        }
    }

    final class ManualSaveHandler extends Lambda implements Function1 {
        ManualSaveHandler() {
            super(1);
        }

        /**
         * Receives the boolean from hasAllDocumentsSent: true shows the completed state, and false
         * dismisses the interstitial.
         */
        public final void onResult(boolean isUsableCollect) {
            if (isUsableCollect) {
                TaxNoticeInterstitialPresenter.this.getView().showCompleted();
            } else {
                TaxNoticeInterstitialPresenter.this.closeInterstitial();
            }
        }

        @Override
        public Object invoke(Object o) {
            onResult((Boolean) o);
            return Unit.INSTANCE;
        }
    }
}
