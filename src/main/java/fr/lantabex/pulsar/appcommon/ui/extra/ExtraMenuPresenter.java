/*
 * Drives the extra menu screen: start shows a loader, tags the page load and waits for user info
 * alongside a synthesis check. Either outcome ends in buildMenu, which hides the loader, filters
 * and sorts the configured entries and passes them to the view with a disclaimer flag. On failure
 * the menu is still built, with no user data.
 */
package fr.lantabex.pulsar.appcommon.ui.extra;

import fr.lantabex.pulsar.sdk.domain.model.AccountConfigurationKt;
import fr.lantabex.pulsar.sdk.domain.model.UserInfo;
import fr.lantabex.pulsar.sdk.domain.model.UserParameters;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import unnamed.AppConfig;
import unnamed.BasePresenter;
import unnamed.ConfigValues;
import unnamed.ExtraMenuConfigurationProvider;
import unnamed.ExtraMenuPresenterContract;
import unnamed.ExtraMenuView;
import unnamed.FeatureFlagsFactory;
import unnamed.FeatureKey;
import unnamed.Scheduler;
import io.reactivex.Single;
import unnamed.SubscriberExtensions;
import unnamed.SynthesisBapiRepository;
import unnamed.TagManager;
import kotlin.Unit;
import unnamed.UserBapiRepository;

public final class ExtraMenuPresenter extends BasePresenter<ExtraMenuView> implements ExtraMenuPresenterContract {
    @NotNull
    private final AppConfig configuration;
    @NotNull
    private final UserBapiRepository userRepository;
    @NotNull
    private final TagManager tagManager;
    @NotNull
    private final SynthesisBapiRepository synthesisBapiRepository;

    public ExtraMenuPresenter(@NotNull Scheduler scheduler, @NotNull AppConfig configuration,
            @NotNull UserBapiRepository userRepository, @NotNull TagManager tagManager,
            @NotNull SynthesisBapiRepository synthesisBapiRepository) {
        super(scheduler);
        this.configuration = configuration;
        this.userRepository = userRepository;
        this.tagManager = tagManager;
        this.synthesisBapiRepository = synthesisBapiRepository;
    }

    @Override
    public void start() {
        getView().showLoading();
        tagManager.tagPage("application_Pageload_menuplus");
        // On success the subscriber name is refreshed before the menu is built; on error the menu
        // is built with null data, so the screen never stays on the loader.
        BasePresenter.attach$default(this, zipUserInfo(),
                userInfo -> {
                    configuration.currentSubscriber().updateName(userInfo);
                    buildMenu(configuration.currentSubscriber(), userInfo);
                    return Unit.INSTANCE;
                },
                error -> {
                    buildMenu(null, null);
                    return Unit.INSTANCE;
                },
                null, 4, null);
    }

    private void buildMenu(UserParameters userParameters, UserInfo userInfo) {
        getView().hideLoading();
        Iterable<ExtraMenuFeature> features = ExtraMenuConfigurationProvider.from(configuration).getFeatures();
        Collection<ExtraMenuFeature> filteredFeatures = new ArrayList<>();
        for (ExtraMenuFeature feature : features) {
            // The coach entry is only offered with the augmented synthesis
            boolean keep = true;
            if (feature == ExtraMenuFeature.EXTRA_MENU_FEATURE_COACH) {
                keep = AccountConfigurationKt.isAugmentedSynthesis(configuration);
            }
            if (keep) {
                filteredFeatures.add(feature);
            }
        }
        List<ExtraMenuFeature> menuFeatures = CollectionsKt.toMutableList(filteredFeatures);
        // The sort is stable, so entries with the same position, such as the two document entries
        // at 5, keep the provider's order.
        if (menuFeatures.size() > 1) {
            CollectionsKt.sortWith(menuFeatures, new ExtraMenuPositionComparator<>());
        }

        String legalSituationCode = userInfo == null ? null : userInfo.getLegalSituationCode();
        // The disclaimer is hidden only when user parameters exist, the profile feature flag is on
        // and the legal situation code is "0" or "1". For example, after an error both arguments
        // are null, legalSituationCode is null and the flag is true.
        boolean displayTransactionDisclaimer = !(userParameters != null
                && ConfigValues.contains(FeatureFlagsFactory.create(configuration), FeatureKey.PROFILE_FEATURE_MAIN)
                && ("0".equals(legalSituationCode) || "1".equals(legalSituationCode)));

        getView().showMenu(menuFeatures, userParameters, displayTransactionDisclaimer);
    }

    /**
     * Zip emits only after both sources succeed and keeps just the user info. A failed synthesis
     * check is replaced by TRUE, so only a user info failure sends start to its error branch.
     */
    private Single<UserInfo> zipUserInfo() {
        return Single.zip(
                userRepository.getUserInfo(),
                synthesisBapiRepository
                        .checkSynthesis(SubscriberExtensions.getSubscriberId(configuration))
                        .onErrorReturnItem(Boolean.TRUE),
                (userInfo, ignored) -> userInfo);
    }
}
