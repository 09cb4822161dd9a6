/*
 * Base screen that gates its content behind a session check, resolves its collaborators lazily
 * from Koin, and routes layouts and lifecycle steps through a SecurityManager when isSecureScreen
 * is true. onCreate either calls setUpContent directly or launches login, whose result comes back
 * through handleAuthResult and, on success, reaches setUpContent via startWithoutKey. A keep-alive
 * subscription, held in the shared disposables and cleared in onDestroy, finishes the activity on
 * a reboot state, and touch releases are reported to the same keep-alive manager. Errors and
 * messages go through a lazily built ErrorPresenter, while logout, back and up navigation run
 * through overridable hooks.
 */
package fr.lantabex.pulsar.sdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import fr.lantabex.pulsar.sdk.utils.extension.android.ActivityExtensions;

import java.io.Serializable;

import kotlin.LazyThreadSafetyMode;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import timber.log.Timber;

import unnamed.ActivityCallbacks;
import unnamed.ActivityIntentDelegate;
import androidx.activity.result.ActivityResult;
import unnamed.AppConfig;
import unnamed.AppNavigator;
import io.reactivex.disposables.CompositeDisposable;
import unnamed.DeepLinkNavigator;
import unnamed.DevicePolicy;
import unnamed.DialogHelper;
import io.reactivex.disposables.Disposable;
import io.reactivex.rxkotlin.DisposableKt;
import unnamed.DrawableResources;
import unnamed.EventTracker;
import unnamed.ErrorPresenter;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import unnamed.GenericDisplayable;
import unnamed.GenericErrorDialog;
import unnamed.IntentFactory;
import androidx.activity.result.ActivityResultLauncher;
import kotlin.jvm.internal.Intrinsics;
import unnamed.KeepAliveManager;
import unnamed.KeepAliveState;
import unnamed.KoinExtensionsKt;
import unnamed.LabelFactory;
import kotlin.LazyKt;
import kotlin.Lazy;
import unnamed.NavigationIntents;
import unnamed.PageTarget;
import unnamed.PermissionHelper;
import unnamed.PermissionRequest;
import unnamed.PrivacyGuard;
import kotlin.jvm.internal.Reflection;
import unnamed.ResourceIds;
import unnamed.SecurityManager;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import unnamed.StringResources;
import unnamed.TagManager;
import unnamed.TaskRunner;
import unnamed.TextResource;
import unnamed.TimeOutListener;
import kotlin.Unit;
import unnamed.KeepAliveEvent;

/**
 * Base Activity.
 */
public abstract class BaseActivity extends AppCompatActivity implements GenericDisplayable, ActivityCallbacks {

    /**
     * Each SYNCHRONIZED lazy resolves its service from Koin on first getValue, with a null
     * qualifier and null parameters, then caches it, so no lookup happens before the first access.
     */
    @NotNull
    private final Lazy storage = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new TagManagerInjector(this, null, null));
    @NotNull
    private final Lazy eventTracker = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new EventTrackerInjector(this, null, null));
    @NotNull
    private final Lazy securityManager = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new SecurityManagerInjector(this, null, null));
    @NotNull
    private final Lazy keepAliveManager = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new KeepAliveManagerInjector(this, null, null));
    /**
     * Holds the keep-alive subscription from observeKeepAlive; onDestroy clears it so a destroyed
     * activity no longer reacts to reboot states.
     */
    @NotNull
    private final CompositeDisposable disposables = new CompositeDisposable();
    @NotNull
    private final Lazy sessionState = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new AppConfigInjector(this, null, null));
    @NotNull
    private final Lazy sessionHandler = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ActivityIntentDelegateInjector(this, null, null));
    @NotNull
    private final Lazy devicePolicy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new DevicePolicyInjector(this, null, null));
    @NotNull
    private final Lazy privacyGuard = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new PrivacyGuardInjector(this, null, null));
    @NotNull
    private final Lazy taskRunner = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new TaskRunnerInjector(this, null, null));
    @NotNull
    private final Lazy dialogHelper = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new DialogHelperInjector(this, null, null));
    /**
     * Built from this activity on first use rather than from Koin; withPermissions and
     * onRequestPermissionsResult share this one instance, so grant results reach the helper that
     * issued the request.
     */
    @NotNull
    private final Lazy permissionHelper$delegate = LazyKt.lazy(new Function0<PermissionHelper>() {
        @Override
        @NotNull
        public final PermissionHelper invoke() {
            return new PermissionHelper(BaseActivity.this);
        }
    });
    /**
     * Created on the first display call; it receives this activity, the TagManager from getStorage
     * and a TimeOutListener resolved from Koin at that moment.
     */
    @NotNull
    private final Lazy dialogDelegate$delegate = LazyKt.lazy(new Function0<ErrorPresenter>() {
        @Override
        @NotNull
        public final ErrorPresenter invoke() {
            return new ErrorPresenter(BaseActivity.this, BaseActivity.this.getStorage(), (TimeOutListener) KoinExtensionsKt.getKoinScope(BaseActivity.this).get(Reflection.getOrCreateKotlinClass(TimeOutListener.class), null, null));
        }
    });
    /**
     * Read only through isLoggedIn, which subclasses can override; isAtLoginRoot combines it with
     * isTaskRoot for the back key.
     */
    private boolean loggedIn;
    /**
     * When getResumeAction returns non-null, onResume starts it on the TaskRunner and onPause
     * stops the runner.
     */
    @Nullable
    private Function0<Unit> resumeAction;
    @NotNull
    private final ActivityResultLauncher<Intent> loginLauncher;
    @NotNull
    private final ActivityResultLauncher<Intent> authLauncher;
    /**
     * Set by onAuthResult; onDestroy resets it before calling performLogout, so the logout runs
     * once.
     */
    private boolean logoutPending;
    private boolean secureScreen;
    @Nullable
    private Integer menuResId;
    /**
     * Passed to SecurityManager.onStart for secure screens; subclasses can override
     * getNavigationFlags to supply another value.
     */
    private final int navigationFlags = ResourceIds.secureContainer;

    private final ErrorPresenter getDialogDelegate() {
        return (ErrorPresenter) this.dialogDelegate$delegate.getValue();
    }

    private final KeepAliveManager getKeepAliveManager() {
        return (KeepAliveManager) this.keepAliveManager.getValue();
    }

    private final SecurityManager getSecurityManager() {
        return (SecurityManager) this.securityManager.getValue();
    }

    private final PrivacyGuard getPrivacyGuard() {
        return (PrivacyGuard) this.privacyGuard.getValue();
    }

    private final PermissionHelper getPermissionHelper() {
        return (PermissionHelper) this.permissionHelper$delegate.getValue();
    }

    private final ActivityIntentDelegate getSessionHandler() {
        return (ActivityIntentDelegate) this.sessionHandler.getValue();
    }

    private final DevicePolicy getDevicePolicy() {
        return (DevicePolicy) this.devicePolicy.getValue();
    }

    /**
     * Mask bits select defaults: 1 nulls value, 2 forces loginOnly false, 4 forces fullLogout
     * true, 8 nulls errorMessage. With mask 14 (bits 2, 4 and 8) only value is kept, so onCreate's
     * call becomes goToLogin(userId, false, true, null). A non-null handler throws
     * UnsupportedOperationException.
     */
    public static void goToLogin$default(BaseActivity baseActivity, String value, boolean loginOnly, boolean fullLogout, String errorMessage, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: goToLogin");
        } else {
            baseActivity.goToLogin((mask & 1) != 0 ? null : value, (mask & 2) != 0 ? false : loginOnly, (mask & 4) != 0 ? true : fullLogout, (mask & 8) != 0 ? null : errorMessage);
        }
    }

    /**
     * Subscribes only when requiresAuthentication is true. first(KeepAliveState.REBOOT) emits the
     * first REBOOT that passes the filter, or REBOOT as a default if the stream completes without
     * one, so both cases reach finishOnReboot; errors are only logged through Timber.
     */
    private final void observeKeepAlive() {
        if (requiresAuthentication()) {
            CompositeDisposable $this$apply = this.disposables;
            final BaseActivity baseActivity = this;
            // Finishes this activity as soon as the keep-alive state reports a reboot
            Disposable subscription = getKeepAliveManager().getState().filter(state -> isRebooting(state)).first(KeepAliveState.REBOOT).subscribe(state -> finishOnReboot(baseActivity, state), Timber::e);
            Intrinsics.checkNotNullExpressionValue(subscription, "keepAliveManager.state\n \u2026mber::e\n                )");
            DisposableKt.plusAssign($this$apply, subscription);
        }
    }

    private static final boolean isRebooting(KeepAliveState it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it == KeepAliveState.REBOOT;
    }

    /**
     * The state is REBOOT in every path, because of the filter and the default above, so it is not
     * inspected.
     */
    private static final void finishOnReboot(BaseActivity this$0, KeepAliveState state) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Timber.d(Intrinsics.stringPlus("Application restarted. Finishing activity ", this$0));
        this$0.finish();
    }

    /**
     * Both launchers are registered during construction because the Activity Result API requires
     * registration before the activity is STARTED. Login results go to handleAuthResult, while
     * phone and token auth results set logoutPending first and then go to handleActivityResult.
     */
    public BaseActivity() {
        final BaseActivity baseActivity = this;
        ActivityResultLauncher<Intent> registerForActivityResult = registerForActivityResult(new StartActivityForResult(), result -> onLoginResult(baseActivity, result));
        Intrinsics.checkNotNullExpressionValue(registerForActivityResult, "registerForActivityResul\u2026tCode, result.data)\n    }");
        this.loginLauncher = registerForActivityResult;
        ActivityResultLauncher<Intent> registerForActivityResult2 = registerForActivityResult(new StartActivityForResult(), result -> onAuthResult(baseActivity, result));
        Intrinsics.checkNotNullExpressionValue(registerForActivityResult2, "registerForActivityResul\u2026tCode, result.data)\n    }");
        this.authLauncher = registerForActivityResult2;
    }

    private static final void onLoginResult(BaseActivity this$0, ActivityResult result) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.handleAuthResult(result.getResultCode(), result.getData());
    }

    private static final void onAuthResult(BaseActivity this$0, ActivityResult result) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.logoutPending = true;
        this$0.handleActivityResult(result.getResultCode(), result.getData());
    }

    @NotNull
    public final PermissionRequest withPermissions(@NotNull String[] perms, @NotNull Function1<? super PermissionRequest, Unit> init) {
        Intrinsics.checkNotNullParameter(perms, "perms");
        Intrinsics.checkNotNullParameter(init, "init");
        PermissionRequest permissionRequest = new PermissionRequest(perms);
        init.invoke(permissionRequest);
        permissionRequest.request(getPermissionHelper());
        return permissionRequest;
    }

    @Override
    public void onPhoneAuthRequested(@NotNull String phoneRequestId) {
        // The result of this launch arrives in onAuthResult, which also schedules a logout for
        // onDestroy.
        this.authLauncher.launch(IntentFactory.createPhoneIntent(this, phoneRequestId));
    }

    @Override
    public void onTokenAuthRequested(@NotNull String token) {
        this.authLauncher.launch(IntentFactory.createTokenIntent(this, token));
    }

    @Override
    public void onRetryRequested() {
        ActivityCallbacks.DefaultImpls.onRetryRequested(this);
    }

    @Override
    public void onSessionStarted() {
        ActivityCallbacks.DefaultImpls.onSessionStarted(this);
    }

    @Override
    public void displayGenericError(@Nullable TextResource badge, @Nullable Function1<? super GenericErrorDialog, Unit> action, @Nullable TextResource button) {
        getDialogDelegate().displayGenericError(badge, action, button);
    }

    @Override
    public void displayThrowableError(@NotNull Throwable error, @Nullable TextResource label, @Nullable Function1<? super GenericErrorDialog, Unit> action, @Nullable TextResource button) {
        Intrinsics.checkNotNullParameter(error, "error");
        getDialogDelegate().displayThrowableError(error, label, action, button);
    }

    @Override
    public void displayGenericMessage(@Nullable TextResource title, @Nullable TextResource message, @Nullable Integer illustration, @Nullable Function1<? super GenericErrorDialog, Unit> positiveAction, @Nullable TextResource positiveLabel, @Nullable Function1<? super GenericErrorDialog, Unit> negativeAction, @Nullable TextResource negativeLabel) {
        getDialogDelegate().displayGenericMessage(title, message, illustration, positiveAction, positiveLabel, negativeAction, negativeLabel);
    }

    @Override
    public void displayMessage(@NotNull TextResource title, @NotNull TextResource message, @Nullable Integer illustration) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(message, "message");
        final BaseActivity baseActivity = this;
        // The positive button, labelled with the close string, finishes this activity. The
        // negative action and label are null, and displayGenericMessage$default fills in the other
        // arguments.
        GenericDisplayable.DefaultImpls.displayGenericMessage$default(this, title, message, illustration, new Function1<GenericErrorDialog, Unit>() {
            public final void onAction(@NotNull GenericErrorDialog $this$displayGenericMessage) {
                Intrinsics.checkNotNullParameter($this$displayGenericMessage, "$this$displayGenericMessage");
                baseActivity.finish();
            }

            @Override
            public Unit invoke(GenericErrorDialog genericErrorDialog) {
                onAction(genericErrorDialog);
                return Unit.INSTANCE;
            }
        }, LabelFactory.ofRes(StringResources.closeButton), (Function1) null, (TextResource) null, 96, (Object) null);
    }

    /**
     * True only when this activity is the task root and isLoggedIn is false; onBackPressed then
     * closes the app through AppNavigator instead of running the default back behaviour.
     */
    private final boolean isAtLoginRoot() {
        return isTaskRoot() && !isLoggedIn();
    }

    /**
     * Defaults to true; a subclass that returns false skips both the session check in onCreate and
     * the keep-alive subscription.
     */
    public boolean requiresAuthentication() {
        return true;
    }

    /**
     * Call after setContentView so that findViewById can find ResourceIds.toolbar. If
     * getSupportActionBar returns null the flags are skipped, and the custom up indicator is set
     * only when up navigation is enabled.
     */
    public final void initNavigationBar(boolean homeAsUpEnabled, boolean displayShowTitleEnabled) {
        Toolbar toolbar = (Toolbar) findViewById(ResourceIds.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(homeAsUpEnabled);
            actionBar.setDisplayShowTitleEnabled(displayShowTitleEnabled);
            if (homeAsUpEnabled) {
                actionBar.setHomeAsUpIndicator(DrawableResources.homeIndicator);
            }
        }
    }

    public boolean isLoggedIn() {
        return this.loggedIn;
    }

    @NotNull
    public final AppConfig getSessionState() {
        return (AppConfig) this.sessionState.getValue();
    }

    @NotNull
    public final TagManager getStorage() {
        return (TagManager) this.storage.getValue();
    }

    @NotNull
    public final EventTracker getTracker() {
        return (EventTracker) this.eventTracker.getValue();
    }

    /**
     * False by default, so onResume checks DevicePolicy only when a subclass returns true.
     */
    public boolean isOutbandEnabled() {
        return false;
    }

    public int getNavigationFlags() {
        return this.navigationFlags;
    }

    @Nullable
    public Integer getMenuResId() {
        return this.menuResId;
    }

    @Nullable
    public Function0<Unit> getResumeAction() {
        return this.resumeAction;
    }

    @NotNull
    protected final TaskRunner getTaskRunner() {
        return (TaskRunner) this.taskRunner.getValue();
    }

    @NotNull
    protected final DialogHelper getDialogHelper() {
        return (DialogHelper) this.dialogHelper.getValue();
    }

    public boolean isSecureScreen() {
        return this.secureScreen;
    }

    /**
     * Returns null when the extra is missing or is not a PageTarget, because instanceof is false
     * for null.
     */
    @Nullable
    protected final PageTarget getNavigationKey() {
        PageTarget pageTarget;
        Serializable serializableExtra = getIntent().getSerializableExtra("EXTRA_NAVIGATION_KEY");
        if (serializableExtra instanceof PageTarget) {
            pageTarget = (PageTarget) serializableExtra;
        } else {
            pageTarget = null;
        }
        return pageTarget;
    }

    /**
     * Called from onDestroy when logoutPending is set; it hands this activity to
     * ActivityIntentDelegate.release.
     */
    @Override
    public void performLogout() {
        getSessionHandler().release(this);
    }

    /**
     * The login screen's result returns through loginLauncher into handleAuthResult.
     */
    public final void goToLogin(@Nullable String value, boolean loginOnly, boolean fullLogout, @Nullable String errorMessage) {
        this.loginLauncher.launch(IntentFactory.createLoginIntent(this, value, loginOnly, fullLogout, errorMessage));
    }

    /**
     * Called from onCreate with the saved state when no login is needed, or from startWithoutKey
     * with null after a successful login.
     */
    public abstract void setUpContent(@Nullable Bundle savedInstanceState);

    /**
     * Mask bit 1 defaults homeAsUpEnabled to false and bit 2 defaults displayShowTitleEnabled to
     * true, so mask 3 gives initNavigationBar(false, true). A non-null handler throws.
     */
    public static void initNavigationBar$default(BaseActivity baseActivity, boolean homeAsUpEnabled, boolean displayShowTitleEnabled, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: initNavigationBar");
        } else {
            baseActivity.initNavigationBar((mask & 1) != 0 ? false : homeAsUpEnabled, (mask & 2) != 0 ? true : displayShowTitleEnabled);
        }
    }

    /**
     * Only action 1 (MotionEvent.ACTION_UP) counts, so a tap or a drag reports a single USER_TOUCH
     * at release rather than one event per move.
     */
    private final void handleUserTouch(MotionEvent event) {
        if (1 == event.getAction()) {
            Timber.d("User event");
            getKeepAliveManager().onUserEvent(KeepAliveEvent.USER_TOUCH);
        }
    }

    /**
     * Reports the touch before normal dispatch and never consumes it, so views still receive every
     * event.
     */
    @Override
    public boolean dispatchTouchEvent(@NotNull MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        handleUserTouch(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Runs after a successful login: content is built with no saved state first, and only then is
     * SecurityManager.onAuthenticated told.
     */
    protected void startWithoutKey() {
        setUpContent(null);
        getSecurityManager().onAuthenticated(this);
    }

    /**
     * The default reaction to a cancelled or failed login is to close the app. data may be null,
     * and subclasses can override this to react differently.
     */
    protected void onUnauthenticated(@Nullable Intent data) {
        AppNavigator.closeApp(this);
    }

    /**
     * RESULT_OK builds the content, RESULT_CANCELED passes data to onUnauthenticated, code 3 calls
     * onUnauthenticated with null, code 2 shows a login error, and every other code is ignored.
     */
    protected void handleAuthResult(int resultCode, @Nullable Intent data) {
        String stringExtra;
        if (resultCode == RESULT_OK) {
            startWithoutKey();
        } else if (resultCode == RESULT_CANCELED) {
            onUnauthenticated(data);
        } else if (resultCode != 2) {
            if (resultCode != 3) {
                return;
            }
            onUnauthenticated(null);
        } else {
            // For code 2 the title and the message each come from a result extra and fall back to
            // their string resource when data or that extra is missing.
            if (data == null || (stringExtra = data.getStringExtra("AUTHENTICATION_LOGIN_ERROR_TITLE")) == null) {
                stringExtra = null;
            }
            TextResource title = stringExtra != null ? LabelFactory.ofString(stringExtra) : null;
            if (title == null) {
                title = LabelFactory.ofRes(StringResources.loginErrorTitle);
            }
            String stringExtra2 = data != null ? data.getStringExtra("AUTHENTICATION_LOGIN_ERROR_MESSAGE") : null;
            TextResource message = stringExtra2 != null ? LabelFactory.ofString(stringExtra2) : null;
            if (message == null) {
                message = LabelFactory.ofRes(StringResources.loginErrorMessage);
            }
            // getIntExtra returns 0 for a missing extra, and 0 is turned into null. For example,
            // data without the extra yields 0, so displayMessage gets no illustration; a null data
            // also yields null.
            Integer illustration = data != null ? Integer.valueOf(data.getIntExtra("AUTHENTICATION_LOGIN_ERROR_ILLUSTRATION", 0)) : null;
            displayMessage(title, message, (illustration == null || illustration.intValue() != 0) ? illustration : null);
        }
    }

    /**
     * Handles results from authLauncher and, by default, passes them to ActivityCallbacks' default
     * implementation.
     */
    public void handleActivityResult(int resultCode, @Nullable Intent data) {
        ActivityCallbacks.DefaultImpls.handleActivityResult(this, resultCode, data);
    }

    /**
     * Secure screens install the layout only after SecurityManager.wrapLayout has wrapped it;
     * other screens use the plain layout id.
     */
    @Override
    public void setContentView(int id) {
        if (isSecureScreen()) {
            super.setContentView(getSecurityManager().wrapLayout(this, id));
        } else {
            super.setContentView(id);
        }
    }

    @Override
    public void setContentView(@NotNull View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // A view that already has a parent is not installed at all. Otherwise, secure screens wrap
        // it first.
        if (view.getParent() == null) {
            if (isSecureScreen()) {
                super.setContentView(getSecurityManager().wrapView(this, view));
            } else {
                super.setContentView(view);
            }
        }
    }

    /**
     * observeKeepAlive runs before the session check, so even a screen that goes straight to login
     * is finished on a reboot.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        observeKeepAlive();
        // Without an authenticated session, a fresh start launches login with the session's user
        // id, and a recreated activity (non-null saved state) closes the app. In both cases
        // setUpContent waits until handleAuthResult sees RESULT_OK.
        if (requiresAuthentication() && !getSessionState().getSession().getAuthenticated()) {
            if (savedInstanceState == null) {
                goToLogin$default(this, getSessionState().getSession().getUserId(), false, false, null, 14, null);
            } else {
                AppNavigator.closeApp(this);
            }
        } else {
            setUpContent(savedInstanceState);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(@NotNull Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Number menuRes = getMenuResId();
        Boolean b1 = null;
        if (menuRes != null) {
            getMenuInflater().inflate(menuRes.intValue(), menu);
            b1 = Boolean.TRUE;
        }
        if (b1 == null) {
            return super.onCreateOptionsMenu(menu);
        }
        return b1.booleanValue();
    }

    /**
     * Clearing disposables ends the keep-alive subscription, and logoutPending is reset before
     * performLogout so the logout cannot run twice.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.disposables.clear();
        if (this.logoutPending) {
            this.logoutPending = false;
            performLogout();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NotNull MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        int itemId = item.getItemId();
        if (itemId == ResourceIds.logoutItem) {
            return logout();
        }
        if (itemId == android.R.id.home) {
            return navigateUp();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (getResumeAction() != null) {
            getTaskRunner().stop();
        }
        if (isSecureScreen()) {
            getSecurityManager().onPause(this);
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "intent");
        if (NavigationIntents.shouldReturnHome(intent)) {
            ActivityExtensions.goHome$default(this, null, false, 3, null);
        } else if (isSecureScreen()) {
            getSecurityManager().onBackPressed(this);
        } else if (isAtLoginRoot()) {
            AppNavigator.closeApp(this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NotNull String[] permissions, @NotNull int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getPermissionHelper().onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        // The resume action is started again on every resume, which pairs with the stop in
        // onPause.
        super.onResume();
        Function0<Unit> action = getResumeAction();
        if (action != null) {
            getTaskRunner().start(action);
        }
        if (isSecureScreen()) {
            getSecurityManager().onResume(this);
        }
        // Outband navigation needs both the isOutbandEnabled opt-in and a pending DevicePolicy
        // request, and it is requested through the AppConfig returned by getSessionState.
        if (isOutbandEnabled() && getDevicePolicy().hasPendingRequest()) {
            DeepLinkNavigator.DefaultImpls.navigate$default(getSessionState(), this, PageTarget.SECURPASS_OUTBAND, 0, 335544320, false, null, null, 116, null);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (isSecureScreen()) {
            getSecurityManager().onStart(this, getNavigationFlags());
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            getPrivacyGuard().onFocusLost(this);
        }
    }

    /**
     * The default logout navigates home and reports the item as handled; it does not call
     * performLogout.
     */
    public boolean logout() {
        ActivityExtensions.goHome$default(this, null, false, 3, null);
        return true;
    }

    /**
     * Reuses onBackPressed, so up and back follow the same rules, and the event is always reported
     * as handled.
     */
    public boolean navigateUp() {
        onBackPressed();
        return true;
    }
}
