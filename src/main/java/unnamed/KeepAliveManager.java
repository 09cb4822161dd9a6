/*
 * Keeps a backend session alive from user and activity events. Raw events enter userEvents.
 * scheduleTimeouts samples them once per refresh interval into debouncedEvents, and
 * createSessionFlow maps each debounced event to an idle state or a refresh call. The resulting
 * states feed innerState, which setState also writes directly. A second chain started in
 * scheduleTimeouts turns sessionTimeout seconds without touch or foreground into a timeout. Pause
 * and resume callbacks count foreground activities, record when the app went to background, and
 * send the user to the login startup page when the session has expired.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import java.util.concurrent.TimeUnit;

import kotlin.reflect.KProperty0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.rxkotlin.DisposableKt;
import io.reactivex.subjects.BehaviorSubject;
import kotlin.Pair;
import kotlin.TuplesKt;

/**
 * Keep alive algorithm :
 *   - Any user/system event triggers a session refresh call to the backend
 *   - Session is refreshed at most once per configured interval (sampling policy)
 *   - Session has a configured inactivity timeout while it is active
 */
public final class KeepAliveManager implements ActivityLifecycleListener {
    /**
     * Holds the timer subscriptions and the idle-resume listener. start treats an empty container
     * as "not running", and stop, refresh errors and reboot clear it.
     */
    private final CompositeDisposable compositeDisposable;
    private final Scheduler scheduler;
    private final io.reactivex.subjects.PublishSubject<KeepAliveEvent> userEvents;
    /**
     * Receives at most one sampled event per tick, plus NO_USER_TOUCH when sampling ends and
     * USER_TOUCH from resume. Only this subject drives the refresh and idle flow.
     */
    private final io.reactivex.subjects.PublishSubject<KeepAliveEvent> debouncedEvents;
    /**
     * Starts as STOPPED. As a BehaviorSubject it always has a current value, which the
     * synchronized checks below read.
     */
    private final BehaviorSubject<KeepAliveState> innerState;
    private final KProperty0 innerStateProperty;
    private final AppConfig pulsarConfig;
    private final RxCall rxCall;
    /**
     * The number of resumed activities minus the number of paused ones. It reaching zero is
     * treated as going to background.
     */
    private int startedActivityCount;

    /**
     * Epoch milliseconds of the last background transition. It stays null until the first one, and
     * then isSessionExpired reports false.
     */
    private Long lastBackgroundTime;

    public KeepAliveManager(@NotNull SchedulerProvider schedulerProvider, @NotNull AppConfig pulsarConfiguration, @NotNull RxCall rxCall) {
        this.pulsarConfig = pulsarConfiguration;
        this.rxCall = rxCall;
        this.compositeDisposable = new CompositeDisposable();
        this.scheduler = schedulerProvider.getScheduler();
        this.userEvents = io.reactivex.subjects.PublishSubject.create();
        this.debouncedEvents = io.reactivex.subjects.PublishSubject.create();
        this.innerState = BehaviorSubject.createDefault(KeepAliveState.STOPPED);
        // States produced by the session flow are pushed into innerState and only logged on the
        // way. States set through setState bypass this flow and log themselves.
        createSessionFlow().doOnNext(this::onStateEmitted).subscribe(this.innerState);
        this.innerStateProperty = new InnerStateReference(this);
    }

    /**
     * Only an ACTIVE session goes idle. In that case, it arms a one-shot listener that calls
     * resume on the next FOREGROUND or USER_TOUCH. The listener is kept in compositeDisposable, so
     * a later clear cancels it. In any other state it emits nothing, so innerState is left
     * unchanged.
     */
    private synchronized Observable<KeepAliveState> createIdleState() {
        if (this.innerState.getValue() == KeepAliveState.ACTIVE) {
            timber.log.Timber.d("KAM: No user event detected, pausing");
            DisposableKt.plusAssign(compositeDisposable,
                    userEvents
                    .filter(it -> it == KeepAliveEvent.FOREGROUND || it == KeepAliveEvent.USER_TOUCH)
                    .firstElement()
                    .subscribeOn(scheduler)
                    .observeOn(scheduler)
                    .subscribe(event -> resume())
            );
            return Observable.just(KeepAliveState.IDLE);
        } else {
            return Observable.empty();
        }
    }

    /**
     * Emits IN_PROGRESS and then, once keepSessionAlive completes, ACTIVE. Since these values flow
     * into innerState, an error arriving after IN_PROGRESS finds that state still set. It then
     * clears the timers and emits TIME_OUT followed by STOPPED. Because of the switchMap in
     * createSessionFlow, a newer debounced event drops a refresh that is still in flight.
     */
    private Observable<KeepAliveState> refreshSession() {
        timber.log.Timber.d("KAM: Refresh session ready");
        if (this.innerState.getValue() != KeepAliveState.REBOOT) {
            timber.log.Timber.d("KAM: Refresh session");
            return Observable.just(KeepAliveState.IN_PROGRESS)
                    .concatWith(
                            rxCall.keepSessionAlive()
                                    .andThen(Observable.just(KeepAliveState.ACTIVE))
                                    .onErrorResumeNext(t -> {
                                        timber.log.Timber.d(t, "KAM: Refresh exception");
                                        compositeDisposable.clear();
                                        return innerState.getValue() == KeepAliveState.IN_PROGRESS
                                                ? Observable.fromArray(KeepAliveState.TIME_OUT, KeepAliveState.STOPPED)
                                                : Observable.empty();
                                    }));
        } else {
            timber.log.Timber.d("KAM: Session already expired");
            return Observable.empty();
        }
    }

    /**
     * This only has an effect from IDLE. The timers are restarted first, and then USER_TOUCH is
     * pushed straight to debouncedEvents so that a refresh runs at once, without waiting for the
     * next tick.
     */
    private synchronized void resume() {
        timber.log.Timber.d("KAM resuming");
        if (this.innerState.getValue() == KeepAliveState.IDLE) {
            scheduleTimeouts();
            debouncedEvents.onNext(KeepAliveEvent.USER_TOUCH);
        }
    }

    /**
     * Compares whole seconds spent in background, using integer division, with sessionTimeout
     * using a strict greater-than. With a limit of 1800, 1,800,900 ms gives 1800 s and is not
     * expired, while 1,801,000 ms gives 1801 s and is. A STOPPED session never counts as expired.
     */
    private boolean isSessionExpired() {
        if (this.innerState.getValue() != KeepAliveState.STOPPED) {
            return  (this.lastBackgroundTime != null &&
                    (((System.currentTimeMillis() - this.lastBackgroundTime) / 1000) > this.pulsarConfig.getKeepAlive().getSessionTimeout()));
        }
        return false;
    }

    /**
     * Replaces every earlier subscription. sample forwards the latest raw event at each tick, and
     * only if a new one arrived since the previous tick. A sampled BACKGROUND ends the stream. A
     * gap longer than refreshInterval + 1 seconds raises a timeout error. Both endings become
     * NO_USER_TOUCH, which makes the session idle. With refreshInterval 60, one 60 s tick with no
     * event passes the 61 s limit.
     */
    private void scheduleTimeouts() {
        compositeDisposable.clear();

        final Observable<KeepAliveEvent> sampled = userEvents.sample(
                createTicker()
        )
                .takeWhile(it -> it != KeepAliveEvent.BACKGROUND)
                .timeout(pulsarConfig.getKeepAlive().getRefreshInterval() + 1L, TimeUnit.SECONDS, scheduler);

        DisposableKt.plusAssign(compositeDisposable,
                sampled
                        .subscribeOn(scheduler)
                        .observeOn(scheduler)
                        .subscribe(f -> {
                                    debouncedEvents.onNext(f);
                                },
                                t -> {
                                    debouncedEvents.onNext(KeepAliveEvent.NO_USER_TOUCH);
                                },
                                () -> {
                                    debouncedEvents.onNext(KeepAliveEvent.NO_USER_TOUCH);
                                }));

        // The first source maps touch and foreground events to ACTIVE and errors after
        // sessionTimeout seconds without one. That error becomes TIME_OUT, and the filter passes
        // only that value. combineLatest pairs it with the latest raw event, which is seeded with
        // FOREGROUND so a pair exists even before any event. takeUntil completes right after the
        // TIME_OUT pair, and completion clears all subscriptions.
        DisposableKt.plusAssign(compositeDisposable,
        Observable.combineLatest(userEvents.filter(it -> it == KeepAliveEvent.USER_TOUCH || it == KeepAliveEvent.FOREGROUND)
                    .map(it -> KeepAliveState.ACTIVE)
                    .timeout(pulsarConfig.getKeepAlive().getSessionTimeout(), TimeUnit.SECONDS, scheduler)
                    .onErrorReturnItem(KeepAliveState.TIME_OUT)
                    .filter(it -> it != KeepAliveState.ACTIVE),
                    Observable.merge(
                            Observable.just(KeepAliveEvent.FOREGROUND),
                            this.userEvents),
                    (t, u) -> TuplesKt.to(t, u))
                .takeUntil(it -> it.getFirst() == KeepAliveState.TIME_OUT)
                .subscribeOn(scheduler)
                .observeOn(scheduler)
                .subscribe(
                    this::handleTimeOut,
                    t -> {},
                    () -> {
                        this.compositeDisposable.clear();
                    })
                );
    }

    /**
     * Static accessor used by InnerStateReference to reach the private subject.
     */
    public static final BehaviorSubject<KeepAliveState> getInnerState(KeepAliveManager manager) {
        return manager.innerState;
    }

    /**
     * The latest raw event decides the outcome. If the timeout hit while in background, the state
     * becomes BACKGROUND_TIME_OUT, which onActivityResumed later turns into a reboot. Otherwise
     * TIME_OUT is set and stop moves the state on to STOPPED.
     */
    private synchronized void handleTimeOut(Pair<? extends KeepAliveState, ? extends KeepAliveEvent> it) {
        if (it.getSecond() == KeepAliveEvent.BACKGROUND) {
            setState(KeepAliveState.BACKGROUND_TIME_OUT);
        } else {
            setState(KeepAliveState.TIME_OUT);
            stop();
        }
    }

    /**
     * The zero initial delay makes the first tick fire as soon as the sampling subscription
     * starts. After that, ticks come every refreshInterval seconds on the injected scheduler.
     */
    private Observable<Long> createTicker() {
        return Observable.interval(
                0,
                pulsarConfig.getKeepAlive().getRefreshInterval(),
                TimeUnit.SECONDS,
                scheduler);
    }

    /**
     * Writes innerState directly, outside the session flow, which is why it logs the state itself.
     */
    private void setState(KeepAliveState state) {
        logState(state);
        this.innerState.onNext(state);
    }

    private void onStateEmitted(KeepAliveState it) {
        logState(it);
    }

    private void logState(KeepAliveState state) {
        timber.log.Timber.d("KAM State changed: " + state);
    }

    /**
     * switchMap disposes the previous inner observable whenever a new debounced event arrives.
     * NO_USER_TOUCH leads to idle, and every other event triggers a refresh.
     */
    private Observable<KeepAliveState> createSessionFlow() {
        return debouncedEvents.switchMap(it -> {
            switch (it) {
                case NO_USER_TOUCH:
                    return createIdleState();

                default:
                    return refreshSession();
            }
        });
    }

    public void onUserEvent(@NotNull KeepAliveEvent event) {
        timber.log.Timber.d("KAM: User event detected " + event);
        userEvents.onNext(event);
    }

    /**
     * An empty subscription container means the manager is not running. While an idle-resume
     * listener is still held, the container is not empty, so start does nothing. ACTIVE is set
     * before the timers are armed.
     */
    public void start() {
        timber.log.Timber.d("KAM starting");
        if (compositeDisposable.size() == 0) {
            setState(KeepAliveState.ACTIVE);
            scheduleTimeouts();
            timber.log.Timber.d("KAM started");
        }
    }

    /**
     * Repeated calls do nothing once STOPPED. Clearing first keeps the timers from emitting after
     * the state is set.
     */
    public void stop() {
        if (this.innerState.getValue() != KeepAliveState.STOPPED) {
            compositeDisposable.clear();
            setState(KeepAliveState.STOPPED);
            timber.log.Timber.w("KAM stopped");
        }
    }

    /**
     * The created, destroyed, save-state, started and stopped callbacks delegate to the interface
     * defaults. Only the paused and resumed callbacks drive the session.
     */
    @Override
    public void onActivityCreated(@NotNull Activity activity, @Nullable Bundle bundle) {
        ActivityLifecycleListener.DefaultImpls.onActivityCreated(this, activity, bundle);
    }

    @Override
    public void onActivityDestroyed(@NotNull Activity activity) {
        ActivityLifecycleListener.DefaultImpls.onActivityDestroyed(this, activity);
    }

    /**
     * The check uses <= 0 rather than == 0, so a count that drops below zero still reports
     * background and refreshes the timestamp.
     */
    @Override
    public void onActivityPaused(@NotNull Activity activity) {
        startedActivityCount--;
        if (startedActivityCount <= 0) {
            this.onUserEvent(KeepAliveEvent.BACKGROUND);
            this.lastBackgroundTime = System.currentTimeMillis();
        }
    }

    /**
     * Runs its checks only for the first resumed activity. A flagged background timeout, or too
     * long a time in background, triggers a reboot before FOREGROUND is sent. refreshSession then
     * sees REBOOT and skips the backend call.
     */
    @Override
    public void onActivityResumed(@NotNull Activity activity) {
        startedActivityCount++;
        if (startedActivityCount == 1) {
            timber.log.Timber.d(String.format("Went to background at: %s", DateFormatter.formatDateTime(Strings.toLocalDateTime(lastBackgroundTime == null ? 0L : lastBackgroundTime))));
            timber.log.Timber.d("Been in background for " + ((System.currentTimeMillis() - (lastBackgroundTime == null ? 0L : lastBackgroundTime)) / 1000) + "s");
            timber.log.Timber.d("Limit is : " + pulsarConfig.getKeepAlive().getSessionTimeout() + "s");
            timber.log.Timber.d("Current state is " + this.innerState.getValue());
            if (this.innerState.getValue() == KeepAliveState.BACKGROUND_TIME_OUT || isSessionExpired()) {
                timber.log.Timber.d("Sending reboot signal");
                requestReboot(activity);
            }
            this.onUserEvent(KeepAliveEvent.FOREGROUND);
        }
    }

    /**
     * Clears the timers before setting REBOOT, so no pending timeout can overwrite that state. The
     * trailing navigation arguments are passed as given.
     */
    private void requestReboot(@NotNull Activity activity) {
        compositeDisposable.clear();
        setState(KeepAliveState.REBOOT);
        DeepLinkNavigator.DefaultImpls.navigate(this.pulsarConfig, activity, PageTarget.LOGIN_STARTUP, 0, 0, false, null, null, 124, null);
    }

    @Override
    public void onActivitySaveInstanceState(@NotNull Activity activity, @NotNull Bundle bundle) {
        ActivityLifecycleListener.DefaultImpls.onActivitySaveInstanceState(this, activity, bundle);
    }

    @Override
    public void onActivityStarted(@NotNull Activity activity) {
        ActivityLifecycleListener.DefaultImpls.onActivityStarted(this, activity);
    }

    @Override
    public void onActivityStopped(@NotNull Activity activity) {
        ActivityLifecycleListener.DefaultImpls.onActivityStopped(this, activity);
    }

    /**
     * Reads through the property reference. The result is the BehaviorSubject itself, so a new
     * subscriber first receives the current state.
     */
    @NotNull
    public final Observable<KeepAliveState> getState() {
        return (Observable<KeepAliveState>) this.innerStateProperty.get();
    }
}
