/*
 * Every method hands back the library's shared scheduler rather than building a new one, so all
 * callers of io() share one thread pool and all callers of mainThread() post to the same main
 * looper.
 */
package unnamed;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;

/** Schedulers of RxJava and RxAndroid: io, computation and the Android main thread. */
public final class DefaultScheduler implements Scheduler {

    @NotNull
    @Override
    public io.reactivex.Scheduler io() {
        return Schedulers.io();
    }

    @NotNull
    @Override
    public io.reactivex.Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    @NotNull
    @Override
    public io.reactivex.Scheduler computation() {
        return Schedulers.computation();
    }
}
