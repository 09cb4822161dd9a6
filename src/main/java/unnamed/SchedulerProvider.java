package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Gives the Rx schedulers the app works on: a background one for I/O, one for computation and
 * the Android main thread. The callers ask for them under several names; each default member
 * below gives one of the three.
 */
public interface SchedulerProvider {

    /** Background scheduler for network and disk work. */
    @NotNull
    io.reactivex.Scheduler io();

    /** Android main thread, where views are touched. */
    @NotNull
    io.reactivex.Scheduler mainThread();

    /** Scheduler for CPU-bound work (debounce, timers). */
    @NotNull
    io.reactivex.Scheduler computation();

    @NotNull
    default io.reactivex.Scheduler ui() {
        return mainThread();
    }

    @NotNull
    default io.reactivex.Scheduler background() {
        return io();
    }

    @NotNull
    default io.reactivex.Scheduler getBackgroundScheduler() {
        return io();
    }

    @NotNull
    default io.reactivex.Scheduler getScheduler() {
        return io();
    }

    @NotNull
    default io.reactivex.Scheduler subscribeScheduler() {
        return io();
    }

    @NotNull
    default io.reactivex.Scheduler observeScheduler() {
        return mainThread();
    }
}
