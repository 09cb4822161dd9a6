/*
 * Runs a login home screen. When the view is created, it waits for the first keep-alive state that
 * is neither starting nor idle. If that state is active, it shows a welcome built from the loaded
 * user info. Otherwise it stops the keep-alive, checks the waiting room, loads digital parameters,
 * then redraws the home and asks the update manager whether to show an update prompt. The home
 * lists saved users with a bank-specific background and label, and falls back to defaults when
 * there is no user or no bank code. The selected user lives in the configuration through a
 * property reference, which the label, quick-balance and login methods read and user selection
 * writes.
 */
package fr.lantabex.pulsar.login.ui.home.main;

import android.graphics.Bitmap;

import fr.lantabex.pulsar.comm.errors.WaitingRoomException;
import fr.lantabex.pulsar.login.configuration.LoginFeature;
import fr.lantabex.pulsar.sdk.domain.digitalparameter.DigitalParameterManager;
import fr.lantabex.pulsar.sdk.domain.model.UserInfo;
import fr.lantabex.pulsar.sdk.domain.model.UserParameters;

import java.time.LocalDateTime;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.reflect.KMutableProperty0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import timber.log.Timber;

import kotlin.TuplesKt;
import unnamed.HomePresenterContract;
import unnamed.StringExtensions;
import unnamed.OnBoardingUseCase;
import unnamed.LoginStrings;
import unnamed.TextResource;
import unnamed.LabelFactory;
import unnamed.UserItemMapper;
import unnamed.ConfigReader;
import unnamed.AppFeature;
import unnamed.TagManager;
import unnamed.User;
import kotlin.Unit;
import unnamed.Bank;
import unnamed.BasePresenter;
import unnamed.UserBapiRepository;
import unnamed.Scheduler;
import unnamed.TagValues;
import unnamed.AccountSnapshot;
import kotlin.jvm.internal.Lambda;
import unnamed.AppConfig;
import unnamed.InformationProvider;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import unnamed.DateFormats;
import unnamed.WaitingRoomRepository;
import unnamed.SecurPassOutbandController;
import unnamed.UpdateManager;
import unnamed.LoginUserManager;
import unnamed.ImageType;
import unnamed.KeepAliveManager;
import unnamed.KeepAliveState;
import unnamed.ImageLoader2;
import unnamed.ConfigValues;
import unnamed.QuickBalanceUseCase;
import io.reactivex.Single;
import unnamed.QuickBalanceEligibility;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.MutablePropertyReference0Impl;
import unnamed.LoginConfigReader;

/**
 * Every asynchronous result reaches the view through BasePresenter.subscribe$default with a
 * success callback and usually an error callback. Those callbacks are local Lambda classes whose
 * untyped invoke casts its argument, calls the typed invoke and returns Unit.
 */
public final class HomePresenter extends BasePresenter<HomeView> implements HomePresenterContract {

    private final AppConfig configuration;

    private final QuickBalanceUseCase quickBalanceUseCase;

    private final TagManager tagManager;

    private final DigitalParameterManager digitalParameterManager;

    private final UserBapiRepository userBapiRepository;

    private final LoginUserManager loginUserManager;

    private final KeepAliveManager keepAliveManager;

    private final OnBoardingUseCase onBoardingUseCase;

    private final ImageLoader2 imageLoader;

    private final InformationProvider informationProvider;

    private final String brand;

    private final SecurPassOutbandController securPassOutbandController;

    private final UpdateManager updateManager;

    private final WaitingRoomRepository waitingRoomRepository;

    /**
     * getUser and setUser go through this reference, so the selection is not held in the
     * presenter. Any code that shares the same AppConfig sees the same value.
     */
    @NotNull private final KMutableProperty0 user;

    /**
     * Only the scheduler goes to the base class. Its io() scheduler later runs the waiting-room
     * and parameter calls.
     */
    public HomePresenter(@NotNull Scheduler scheduler, @NotNull AppConfig configuration, @NotNull QuickBalanceUseCase quickBalanceUseCase, @NotNull TagManager tagManager, @NotNull DigitalParameterManager digitalParameterManager, @NotNull UserBapiRepository userBapiRepository, @NotNull LoginUserManager loginUserManager, @NotNull KeepAliveManager keepAliveManager, @NotNull OnBoardingUseCase onBoardingUseCase, @NotNull ImageLoader2 imageLoader, @NotNull InformationProvider informationProvider, @NotNull String brand, @NotNull SecurPassOutbandController securPassOutbandController, @NotNull UpdateManager updateManager, @NotNull WaitingRoomRepository waitingRoomRepository) {
        super(scheduler);
        this.configuration = configuration;
        this.quickBalanceUseCase = quickBalanceUseCase;
        this.tagManager = tagManager;
        this.digitalParameterManager = digitalParameterManager;
        this.userBapiRepository = userBapiRepository;
        this.loginUserManager = loginUserManager;
        this.keepAliveManager = keepAliveManager;
        this.onBoardingUseCase = onBoardingUseCase;
        this.imageLoader = imageLoader;
        this.informationProvider = informationProvider;
        this.brand = brand;
        this.securPassOutbandController = securPassOutbandController;
        this.updateManager = updateManager;
        this.waitingRoomRepository = waitingRoomRepository;
        // The current user is read from and written to the configuration
        this.user = new MutablePropertyReference0Impl(configuration, AppConfig.class, "user", "getUser()Lfr/lantabex/pulsar/sdk/domain/model/UserParameters;", 0) {
            @Override
            @Nullable
            public Object get() {
                return ((AppConfig) this.receiver).getUser();
            }

            @Override
            public void set(@Nullable Object value) {
                ((AppConfig) this.receiver).setUser((UserParameters) value);
            }
        };
    }

    private final UserParameters getUser() {
        return (UserParameters) this.user.get();
    }

    /**
     * Takes the first configured bank whose entity code equals the user's bank code, using
     * null-tolerant equality. Example: the user has bank code B and no bank has entity code B, so
     * bank stays null and the default title is returned.
     */
    private final TextResource getBankLabel(UserParameters parameters) {
        Iterator<Bank> iterator = this.configuration.getBanks().iterator();
        Bank bank = null;
        while (iterator.hasNext()) {
            Bank candidate = iterator.next();
            if (Intrinsics.areEqual(candidate.getEntityCode(), parameters.getBankCode())) {
                bank = candidate;
                break;
            }
        }

        CharSequence bankName = null;
        if (bank != null) {
            bankName = bank.getName();
        }

        // A matched bank with a null or empty name is handled like no match at all, so the label
        // never shows a blank bank name.
        if (bankName == null || bankName.length() == 0) {
            return LabelFactory.create(LoginStrings.home_default_title);
        }

        return LabelFactory.create(LoginStrings.home_bank_title, bankName);
    }

    // A session is settled once it is neither starting nor idle
    private static final boolean isSessionSettled(KeepAliveState state) {
        // Of the states seen in this code, IN_PROGRESS and IDLE are filtered out, while ACTIVE,
        // REBOOT and STOPPED get through.
        return state != KeepAliveState.IN_PROGRESS && state != KeepAliveState.IDLE;
    }

    /**
     * Stops the keep-alive first. It shows the reboot notice only for REBOOT, and then always
     * starts the waiting-room check, which on success leads to displayHome.
     */
    private final void handleSessionState(KeepAliveState state) {
        this.keepAliveManager.stop();
        if (state == KeepAliveState.REBOOT) {
            this.getView().showSessionReboot();
        }
        this.checkWaitingRoom();
    }

    private final boolean isSessionActive(KeepAliveState state) {
        return state == KeepAliveState.ACTIVE;
    }

    /**
     * An empty bank code turns into an error Single instead of a loader call. Each subscriber's
     * error callback then shows the default background.
     */
    private final Single<Bitmap> loadBackground(UserParameters parameters) {
        String bankCode = parameters.getBankCode();
        Single<Bitmap> background;
        if (bankCode.length() > 0) {
            background = this.imageLoader.load(ImageType.BACKGROUND_HOME, this.brand, bankCode);
        } else {
            background = Single.error(new IllegalStateException("No bank code"));
        }

        return background;
    }

    /**
     * Shows the quick-balance card only when three things hold: there is a user, that user is
     * eligible, and QUICK_BALANCE is among the login features. A null argument, as displayHome
     * passes when nothing is saved, hides the card. A pending onboarding takes priority over
     * loading. Otherwise the user's own quick-balance setting picks between fetching the balance
     * and showing the hidden message.
     */
    private final void updateQuickBalance(@Nullable UserParameters parameters) {
        if (parameters != null && QuickBalanceEligibility.isEligible(parameters) && ConfigValues.contains(LoginConfigReader.loginFeatures(this.configuration), LoginFeature.QUICK_BALANCE)) {
            if (this.quickBalanceUseCase.shouldShowOnboarding()) {
                this.getView().setQuickBalanceVisible(true);
                this.getView().showQuickBalanceOnboarding();
            } else {
                this.getView().setQuickBalanceVisible(true);
                if (parameters.getQuickBalanceConfiguration().isDisplayed()) {
                    this.loadQuickBalance();
                } else {
                    HomeView.DefaultImpls.showQuickBalanceMessage$default(this.getView(), LabelFactory.create(LoginStrings.quick_balance_hidden), false, 2, null);
                }
            }
        } else {
            this.getView().setQuickBalanceVisible(false);
        }

    }

    private final void setUser(UserParameters parameters) {
        this.user.set(parameters);
    }

    /**
     * Shows the loading state and then fetches the balance for the current user's id. So a user
     * must already be set in the configuration before this is called.
     */
    private final void loadQuickBalance() {
        this.getView().showQuickBalanceLoading();
        Single quickBalance = this.quickBalanceUseCase.getQuickBalance(this.getUser().getUserId());

        final class OnQuickBalanceLoaded extends Lambda implements Function1 {
            public final void invoke(@NotNull AccountSnapshot accountSnapshot) {
                // A snapshot without a balance is shown with the same error message as a failed
                // request, not as a zero balance.
                if (accountSnapshot.getBalance() == null) {
                    HomePresenter.this.getView().showQuickBalanceMessage(LabelFactory.create(LoginStrings.quick_balance_error), false);
                } else {
                    HomePresenter.this.getView().showQuickBalance(accountSnapshot.getBalance(), accountSnapshot.getIncur());
                }

            }

            @Override
            public Object invoke(Object value) {
                this.invoke((AccountSnapshot) value);
                return Unit.INSTANCE;
            }

            OnQuickBalanceLoaded() {
                super(1);
            }
        }

        final class OnQuickBalanceError extends Lambda implements Function1 {
            public final void invoke(@NotNull Throwable throwable) {
                // The throwable is logged before the generic error message is shown, because the
                // view gets no details.
                Timber.e(throwable, "Erreur de r\u00e9cup\u00e9ration du solde rapide");
                HomePresenter.this.getView().showQuickBalanceMessage(LabelFactory.create(LoginStrings.quick_balance_error), false);
            }

            @Override
            public Object invoke(Object value) {
                this.invoke((Throwable) value);
                return Unit.INSTANCE;
            }

            OnQuickBalanceError() {
                super(1);
            }
        }

        BasePresenter.subscribe$default(this, quickBalance, new OnQuickBalanceLoaded(), new OnQuickBalanceError(), null, 4, null);
    }

    /**
     * Clears the view, sets the bank label from the user at index, and maps every saved user to an
     * item in list order. The index must lie inside users, or users.get throws. The same index
     * tells the view which item is selected. Example: three users and index 1 give three items
     * with the second one selected.
     */
    private final void displayUsers(List<UserParameters> users, int index) {
        this.getView().clearUsers();
        this.getView().setBankLabel(this.getBankLabel(users.get(index)));
        HomeView view = this.getView();
        // For a collection, collectionSizeOrDefault returns its size, so the list is sized
        // exactly. The 10 is used only for iterables that are not collections.
        ArrayList<User> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(users, 10));
        Iterator<UserParameters> iterator = users.iterator();

        while (iterator.hasNext()) {
            items.add(UserItemMapper.toUserItem(iterator.next(), this.configuration));
        }

        view.showSavedUsers(items, index);
    }

    /**
     * The throwable is ignored. onErrorReturn uses this to turn a failed user-info load into a
     * default UserInfo, so the welcome is still shown.
     */
    private static final UserInfo emptyUserInfo(Throwable throwable) {
        return new UserInfo();
    }

    private final void checkWaitingRoom() {
        // The waiting-room check must complete before the parameters load, and both run on the io
        // scheduler. toSingleDefault turns that completion into a Unit success, and a failure in
        // either step reaches OnWaitingRoomError.
        Single check = this.waitingRoomRepository.check().andThen(this.digitalParameterManager.loadParameters()).subscribeOn(this.getScheduler().io()).toSingleDefault(Unit.INSTANCE);

        // Passed as the no-update callback. It does nothing, so the home that is already shown
        // stays as it is.
        final class NoUpdateAction extends Lambda implements Function0 {
            NoUpdateAction() {
                super(0);
            }

            public final void invokeAction() {
            }

            @Override
            public Object invoke() {
                this.invokeAction();
                return Unit.INSTANCE;
            }
        }

        // Adapts the update manager's four-argument callback to the view. It forwards title,
        // message and action, and passes the negation of mandatory as the last argument. Example:
        // mandatory true reaches showUpdateRequired as false.
        final class DisplayUpdateReference extends FunctionReference implements Function4 {
            DisplayUpdateReference(Object receiver) {
                super(4, receiver, HomeView.class, "displayUpdate", "displayUpdate(Lfr/lantabex/pulsar/sdk/utils/resourcefactory/string/StringFactory;Lfr/lantabex/pulsar/sdk/utils/resourcefactory/string/StringFactory;Lfr/lantabex/pulsar/sdk/utils/resourcefactory/string/StringFactory;Z)V", 0);
            }

            public final void invoke(@NotNull TextResource title, @NotNull TextResource message, @Nullable TextResource action, boolean mandatory) {
                ((HomeView) this.receiver).showUpdateRequired(title, message, action, !mandatory);
            }

            @Override
            public Object invoke(Object title, Object message, Object action, Object mandatory) {
                this.invoke((TextResource) title, (TextResource) message, (TextResource) action, (Boolean) mandatory);
                return Unit.INSTANCE;
            }
        }

        final class OnWaitingRoomChecked extends Lambda implements Function1 {
            public final void invoke(Unit unit) {
                Timber.d("Appel Bapi param\u00e9trage OK (si actif)");
                // The home is drawn before the update check, so it appears whatever the update
                // check finds.
                HomePresenter.this.displayHome(false);
                HomePresenter.this.updateManager.checkForUpdate(new NoUpdateAction(), new DisplayUpdateReference(HomePresenter.this.getView()));
            }

            @Override
            public Object invoke(Object value) {
                this.invoke((Unit) value);
                return Unit.INSTANCE;
            }

            OnWaitingRoomChecked() {
                super(1);
            }
        }

        final class OnWaitingRoomError extends Lambda implements Function1 {
            public final void invoke(@NotNull Throwable throwable) {
                // A waiting-room refusal gets its own screen with no retry. Any other failure,
                // including a failed parameter load, gets a retryable error.
                if (throwable instanceof WaitingRoomException) {
                    HomePresenter.this.getView().showWaitingRoomError();
                } else {
                    Timber.d("Erreur lors de l'appel \u00e0 la bapi de param\u00e9trage");
                    final class RetryAction extends Lambda implements Function0 {
                        RetryAction() {
                            super(0);
                        }

                        public final void invokeAction() {
                            // In production a retry repeats the whole check. In other builds it
                            // skips the check and shows the home directly, so a failing backend
                            // does not block the screen.
                            if (HomePresenter.this.informationProvider.isProduction()) {
                                HomePresenter.this.checkWaitingRoom();
                            } else {
                                HomePresenter.this.displayHome(false);
                            }

                        }

                        @Override
                        public Object invoke() {
                            this.invokeAction();
                            return Unit.INSTANCE;
                        }
                    }

                    // The throwable is passed along so the view can choose how to present it.
                    // Retry runs only when the view invokes RetryAction.
                    HomePresenter.this.getView().showRetryableError(throwable, new RetryAction());
                }

            }

            @Override
            public Object invoke(Object value) {
                this.invoke((Throwable) value);
                return Unit.INSTANCE;
            }

            OnWaitingRoomError() {
                super(1);
            }
        }

        BasePresenter.subscribe$default(this, check, new OnWaitingRoomChecked(), new OnWaitingRoomError(), null, 4, null);
    }

    private final TextResource getFirstNameLabel() {
        TextResource label;
        // A non-empty first name gives the greeting. An empty one gives the same default title
        // used when there is no bank name.
        if (this.getUser().getFirstName().length() > 0) {
            label = LabelFactory.create(LoginStrings.home_greeting, this.getUser().getFirstName());
        } else {
            label = LabelFactory.create(LoginStrings.home_default_title);
        }

        return label;
    }

    @Override
    public void onShowMessage(@Nullable String message) {
        HomeView.DefaultImpls.showMessage$default(this.getView(), message, null, 2, null);
    }

    @Override
    public void onUserSelected(int index) {
        List<UserParameters> users = this.loginUserManager.getUsers();
        // Example: with three saved users, index 3 fails the size check, so the selection is reset
        // and the defaults are shown.
        if (!users.isEmpty() && index < users.size()) {
            // The selection is stored first because loadBackground, getBankLabel and
            // updateQuickBalance below all read it back through getUser.
            this.setUser(users.get(index));
            final class OnBackgroundLoaded extends Lambda implements Function1 {
                public final void invoke(@NotNull Bitmap bitmap) {
                    HomeView.DefaultImpls.showBackground$default(HomePresenter.this.getView(), bitmap, false, 2, null);
                }

                @Override
                public Object invoke(Object value) {
                    this.invoke((Bitmap) value);
                    return Unit.INSTANCE;
                }

                OnBackgroundLoaded() {
                    super(1);
                }
            }

            final class OnBackgroundError extends Lambda implements Function1 {
                public final void invoke(@NotNull Throwable throwable) {
                    // A failed background load, including the missing-bank-code case, shows the
                    // default background and not an error.
                    HomeView.DefaultImpls.showDefaultBackground$default(HomePresenter.this.getView(), false, 1, null);
                }

                @Override
                public Object invoke(Object value) {
                    this.invoke((Throwable) value);
                    return Unit.INSTANCE;
                }

                OnBackgroundError() {
                    super(1);
                }
            }

            BasePresenter.subscribe$default(this, this.loadBackground(this.getUser()), new OnBackgroundLoaded(), new OnBackgroundError(), null, 4, null);
            this.getView().setBankLabel(this.getBankLabel(this.getUser()));
            this.updateQuickBalance(this.getUser());
        } else {
            // Replaces the previous selection with a UserParameters built from its defaults, so
            // later reads such as startLogin or the onboarding do not see the user that was last
            // selected.
            this.setUser(new UserParameters(null, null, null, null, null, null, null, false, false, false, null, 0, null, null, null, null, false, null, null, null, null, null, 4194303, null));
            HomeView.DefaultImpls.showDefaultBackground$default(this.getView(), false, 1, null);
            this.getView().setBankLabel(LabelFactory.create(LoginStrings.home_default_title));
            this.getView().setQuickBalanceVisible(false);
        }

    }

    /**
     * Reads the saved users once, sends them to the view, tracks the screen and then branches.
     * With users, the background for the last-used user is loaded first. The list is drawn from
     * both the success and the error callback, so it appears only once the background resolves,
     * and fade controls the transition in both cases. getLastIndex must be a valid index into
     * users.
     */
    @Override
    public void displayHome(boolean fade) {
        boolean hasUsers = this.loginUserManager.hasUsers();
        List<UserParameters> users = this.loginUserManager.getUsers();
        this.getView().showSavedUserParameters(users);
        // The tag records whether users are saved, whether quick balance is enabled, the
        // saved-user count as text, and the purpose. Example: two saved users give nbIdMemorise
        // "2".
        this.tagManager.track("connexion_connexion:accueil:ecranaccueil__affichageconnexion:accueil:ecranaccueil", new Pair[]{TuplesKt.to("idMemorise", TagValues.Companion.booleanValue(hasUsers)), TuplesKt.to("soldeRapide", TagValues.Companion.activationValue(this.quickBalanceUseCase.isEnabled())), TuplesKt.to("nbIdMemorise", String.valueOf(users.size())), TuplesKt.to("authentificationFinalite", "connexion")});
        if (hasUsers) {
            // Captured once so that the background request and the later displayUsers call use the
            // same user, even if the manager's index changes meanwhile.
            final int lastIndex = this.loginUserManager.getLastIndex();
            final class OnUsersBackgroundLoaded extends Lambda implements Function1 {
                public final void invoke(@NotNull Bitmap bitmap) {
                    HomePresenter.this.displayUsers(users, lastIndex);
                    HomePresenter.this.getView().showBackground(bitmap, fade);
                }

                @Override
                public Object invoke(Object value) {
                    this.invoke((Bitmap) value);
                    return Unit.INSTANCE;
                }

                OnUsersBackgroundLoaded() {
                    super(1);
                }
            }

            final class OnUsersBackgroundError extends Lambda implements Function1 {
                public final void invoke(@NotNull Throwable throwable) {
                    HomePresenter.this.displayUsers(users, lastIndex);
                    HomePresenter.this.getView().showDefaultBackground(fade);
                }

                @Override
                public Object invoke(Object value) {
                    this.invoke((Throwable) value);
                    return Unit.INSTANCE;
                }

                OnUsersBackgroundError() {
                    super(1);
                }
            }

            BasePresenter.subscribe$default(this, this.loadBackground(users.get(lastIndex)), new OnUsersBackgroundLoaded(), new OnUsersBackgroundError(), null, 4, null);
        } else {
            this.getView().clearUsers();
            this.getView().showDefaultBackground(fade);
            this.getView().setBankLabel(LabelFactory.create(LoginStrings.home_default_title));
            // Passing null hides the quick-balance card, because no user is selected.
            this.updateQuickBalance(null);
            this.getView().showNoSavedUsers();
        }

    }

    @Override
    public void onQuickBalanceClicked() {
        // If onboarding is still pending, the click opens it instead of refreshing the balance.
        if (this.quickBalanceUseCase.shouldShowOnboarding()) {
            this.getView().openQuickBalanceOnboarding();
        } else {
            // The user is reloaded through the manager before getUser is read again. That way the
            // quick-balance decision uses the stored user's current settings.
            this.loginUserManager.reloadUser();
            this.updateQuickBalance(this.getUser());
        }

    }

    @Override
    public void onUserChanged(@NotNull String userId) {
        // Selects the user in the manager and then redraws the whole home without fade.
        // displayHome then picks up the new selection through getLastIndex.
        this.loginUserManager.selectUser(userId);
        HomePresenterContract.DefaultImpls.displayHome$default(this, false, 1, null);
    }

    @Override
    public void onViewCreated() {
        // Refreshes the onboarding state before the session is inspected.
        this.onBoardingUseCase.refresh();
        // Waits for the first settled session state, STOPPED if none comes
        Single<KeepAliveState> sessionState = this.keepAliveManager.getState().filter(state -> isSessionSettled(state)).first(KeepAliveState.STOPPED);

        final class OnSessionState extends Lambda implements Function1 {
            public final void invoke(KeepAliveState state) {
                // Only ACTIVE shows the welcome. Every other settled state, including the STOPPED
                // fallback, goes through the stop and waiting-room path.
                if (HomePresenter.this.isSessionActive(state)) {
                    HomePresenter.this.displayWelcome();
                } else {
                    HomePresenter.this.handleSessionState(state);
                }

            }

            @Override
            public Object invoke(Object value) {
                this.invoke((KeepAliveState) value);
                return Unit.INSTANCE;
            }

            OnSessionState() {
                super(1);
            }
        }

        final class OnSessionStateError extends Lambda implements Function1 {
            public final void invoke(@NotNull Throwable throwable) {
                // A failing state stream is treated as STOPPED, so the home flow still starts.
                HomePresenter.this.handleSessionState(KeepAliveState.STOPPED);
            }

            @Override
            public Object invoke(Object value) {
                this.invoke((Throwable) value);
                return Unit.INSTANCE;
            }

            OnSessionStateError() {
                super(1);
            }
        }

        BasePresenter.subscribe$default(this, sessionState, new OnSessionState(), new OnSessionStateError(), null, 4, null);
    }

    @Override
    public void onQuickBalanceOnboardingClicked(boolean alreadyDisplayed) {
        // Marks the onboarding as displayed only when the view says it was not already shown. In
        // both cases the onboarding screen opens for the current user.
        if (!alreadyDisplayed) {
            this.quickBalanceUseCase.setOnboardingDisplayed(true);
        }

        this.getView().openOnboarding(this.getUser().getUserId(), "ONBOARDING_QUICK_BALANCE");
    }

    @Override
    public void displayWelcome() {
        // Because errors are replaced with a default UserInfo, the success callback always runs,
        // and no error callback is passed below.
        Single<UserInfo> userInfo = this.userBapiRepository.loadUserInfo().onErrorReturn(throwable -> emptyUserInfo(throwable));

        final class OnUserInfoLoaded extends Lambda implements Function1 {
            public final void invoke(UserInfo info) {
                LocalDateTime lastConnection = info.getLastConnection();
                TextResource lastConnectionLabel;
                // With no last-connection timestamp the label stays null, and the view receives
                // null whatever the feature flag says.
                if (lastConnection == null) {
                    lastConnectionLabel = null;
                } else {
                    // The timestamp is formatted with the full date and time format, and the
                    // result is converted with toDisplayText before it fills the label.
                    String formatted = lastConnection.format(DateFormats.Companion.getFullDateFullTime());
                    lastConnectionLabel = LabelFactory.create(LoginStrings.home_last_connection, StringExtensions.toDisplayText(formatted));
                }

                TextResource displayedLabel;
                // The label is built in every case but shown only when
                // DISPLAY_LAST_CONNECTION_TIMESTAMP is among the login features. Otherwise null is
                // sent.
                if (ConfigValues.contains(LoginConfigReader.loginFeatures(HomePresenter.this.configuration), LoginFeature.DISPLAY_LAST_CONNECTION_TIMESTAMP)) {
                    displayedLabel = lastConnectionLabel;
                } else {
                    displayedLabel = null;
                }

                HomePresenter.this.getView().showWelcome(HomePresenter.this.getFirstNameLabel(), displayedLabel);
            }

            @Override
            public Object invoke(Object value) {
                this.invoke((UserInfo) value);
                return Unit.INSTANCE;
            }

            OnUserInfoLoaded() {
                super(1);
            }
        }

        BasePresenter.subscribe$default(this, userInfo, new OnUserInfoLoaded(), null, null, 6, null);
    }

    @Override
    public void reset() {
        this.quickBalanceUseCase.reset();
    }

    @Override
    public void start() {
        // The base presenter starts before the outband controller.
        super.start();
        this.securPassOutbandController.start();
    }

    @Override
    public boolean isDevOptionsEnabled() {
        // Both conditions are required. The DEV_OPTIONS feature has no effect in production.
        return ConfigValues.contains(ConfigReader.appFeatures(this.configuration), AppFeature.DEV_OPTIONS) && !this.informationProvider.isProduction();
    }

    /** Forgets the saved user, then shows the home again. */
    public void onDeleteUser(@NotNull String userId) {
        // The user is deleted before the redraw, so the refreshed list and the tracked count
        // already leave the user out.
        this.loginUserManager.deleteUser(userId);
        this.displayHome(false);
    }

    /** Opens the login, for the user shown on the carousel when there is one. */
    public void startLogin() {
        UserParameters user = this.getUser();
        // A null or empty identifier is sent as null, so the view never receives an empty string.
        String identifier = user.getIdentifier() != null && user.getIdentifier().length() > 0 ? user.getIdentifier() : null;
        this.getView().navigateToLogin(identifier, null);
    }

    /** The user ends their session (confirmed): the keep-alive stops and the home shows the users again. */
    public void clearSession(boolean confirmed) {
        // Nothing happens unless the user confirmed.
        if (confirmed) {
            this.keepAliveManager.stop();
            // Stops the keep-alive, then stores a new Session in the configuration, and only then
            // redraws the home with a fade.
            this.configuration.update(new unnamed.Session());
            this.displayHome(true);
        }
    }
}
