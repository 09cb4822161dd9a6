/*
 * Runs RxJava work for a presenter and sends each outcome to callbacks on the main thread. Every
 * Kotlin instance form and Java static form funnels into one of five run methods, picked by source
 * type (Single, Completable, Maybe, Observable, Flowable). Those run methods add their
 * subscription to one shared container through track. The static forms first turn masked callbacks
 * into nulls, and the run methods treat null as the default. attachView must run before view is
 * read, and stop empties the container without detaching the view.
 */
package unnamed

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import timber.log.Timber

/**
 * Base of the app's presenters: holds the attached view and the subscriptions started for it.
 * Each subscription works on the scheduler's io thread and calls back on its main thread; stop
 * disposes them all.
 *
 * Kotlin presenters call the instance forms (named arguments, defaults). Java presenters call the
 * static forms, which take the presenter first and end with Kotlin's default-argument mask and
 * marker: a set mask bit, counted from 1 for the first callback, leaves that callback at its
 * default. A missing (null) callback also takes its default: nothing on success or completion,
 * a logged error on failure.
 */
abstract class BasePresenter<V>(protected val scheduler: SchedulerProvider) : PresenterBase<V> {

    /** The schedulers the subscriptions work on. */
    val schedulerProvider: SchedulerProvider
        get() = scheduler

    /**
     * Shared by all run methods through track. clear, unlike dispose, leaves it able to take
     * subscriptions started after stop or clearDisposables.
     */
    private val disposables = CompositeDisposable()

    /**
     * Null until attachView runs; a later attachView replaces it, and stop leaves it set.
     */
    private var attachedView: V? = null

    /** The attached view; only valid once [attachView] has run. */
    val view: V
        get() = attachedView ?: throw IllegalStateException("No view attached to ${javaClass.simpleName}")

    /**
     * Reads the same getter, so it throws IllegalStateException exactly as view does when nothing
     * is attached.
     */
    fun view(): V = view

    /** Same as [view]. */
    fun v(): V = view

    /**
     * Replaces any earlier view and leaves running subscriptions untouched, so their callbacks
     * reach the new view.
     */
    override fun attachView(view: V) {
        attachedView = view
    }

    /**
     * Empty hook for subclasses.
     */
    override fun start() {
    }

    /**
     * Disposes the tracked subscriptions, so results still pending on the io thread no longer
     * reach their callbacks.
     */
    override fun stop() {
        disposables.clear()
    }

    /** Disposes the subscriptions started so far; the presenter stays usable. */
    fun clearDisposables() {
        disposables.clear()
    }

    /** Same as [clearDisposables]. */
    fun clearSubscriptions() = clearDisposables()

    /**
     * subscribeSingle, subscribe and execute on a Single are interchangeable: each hands its two
     * callbacks to runSingle with no finally step.
     */
    fun <T> subscribeSingle(observable: Single<T>, onSuccess: (T) -> Unit = {}, onError: (Throwable) -> Unit = ::logError) {
        runSingle(observable, onSuccess, onError, null)
    }

    fun <T> subscribe(single: Single<T>, onSuccess: (T) -> Unit = {}, onError: (Throwable) -> Unit = ::logError) {
        runSingle(single, onSuccess, onError, null)
    }

    fun <T> execute(single: Single<T>, onSuccess: (T) -> Unit = {}, onError: (Throwable) -> Unit = ::logError) {
        runSingle(single, onSuccess, onError, null)
    }

    /**
     * Completable form of execute; subscribeCompletable and executeCompletable below lead to the
     * same runCompletable call.
     */
    fun execute(completable: Completable, onComplete: () -> Unit = {}, onError: (Throwable) -> Unit = ::logError) {
        runCompletable(completable, onComplete, onError, null)
    }

    fun subscribeCompletable(observable: Completable, onComplete: () -> Unit = {}, onError: (Throwable) -> Unit = ::logError) {
        runCompletable(observable, onComplete, onError, null)
    }

    fun executeCompletable(completable: Completable, onComplete: () -> Unit = {}, onError: (Throwable) -> Unit = ::logError) {
        runCompletable(completable, onComplete, onError, null)
    }

    fun <T> subscribeObservable(
        observable: Observable<T>,
        onNext: (T) -> Unit = {},
        onCompleted: () -> Unit = {},
        onError: (Throwable) -> Unit = ::logError
    ) {
        // onCompleted runs only when the stream ends normally; an error goes to onError instead,
        // never to both.
        runObservable(observable, onNext, onCompleted, onError, null)
    }

    /** Subscribes to the stream with this presenter: each item to [onSuccess], an error to [onLoadingError]. */
    fun <T> Observable<T>.subscribeBy(onSuccess: (T) -> Unit = {}, onLoadingError: (Throwable) -> Unit = ::logError) {
        // No completion callback is passed, so a stream that ends normally calls nothing.
        runObservable(this, onSuccess, null, onLoadingError, null)
    }

    /**
     * Both branches run onFinally after the result callback, so it runs once however the Single
     * ends; a null onError falls back to logError. Example: runSingle(s, null, null, f) on a
     * failing s logs the error, then calls f.
     */
    internal fun <T> runSingle(source: Single<T>, onSuccess: ((T) -> Unit)?, onError: ((Throwable) -> Unit)?, onFinally: (() -> Unit)?) {
        track(
            source.subscribeOn(scheduler.io()).observeOn(scheduler.mainThread())
                .subscribe({ onSuccess?.invoke(it); onFinally?.invoke() }, { (onError ?: ::logError)(it); onFinally?.invoke() })
        )
    }

    /**
     * Same shape as runSingle for a Completable, whose success callback takes no value.
     */
    internal fun runCompletable(source: Completable, onComplete: (() -> Unit)?, onError: ((Throwable) -> Unit)?, onFinally: (() -> Unit)?) {
        track(
            source.subscribeOn(scheduler.io()).observeOn(scheduler.mainThread())
                .subscribe({ onComplete?.invoke(); onFinally?.invoke() }, { (onError ?: ::logError)(it); onFinally?.invoke() })
        )
    }

    /**
     * A Maybe ends one of three ways: a value calls onSuccess, emptiness calls onComplete, an
     * error calls onError. There is no finally step here.
     */
    internal fun <T> runMaybe(source: Maybe<T>, onSuccess: ((T) -> Unit)?, onError: ((Throwable) -> Unit)?, onComplete: (() -> Unit)?) {
        track(
            source.subscribeOn(scheduler.io()).observeOn(scheduler.mainThread())
                .subscribe({ onSuccess?.invoke(it) }, { (onError ?: ::logError)(it) }, { onComplete?.invoke() })
        )
    }

    internal fun <T> runObservable(
        source: Observable<T>,
        onNext: ((T) -> Unit)?,
        onComplete: (() -> Unit)?,
        onError: ((Throwable) -> Unit)?,
        onFinally: (() -> Unit)?
    ) {
        // onNext runs for each item and never triggers onFinally, which follows only the terminal
        // error or completion. Example: an Observable of 3 items calls onNext three times, then
        // onComplete, then onFinally once.
        track(
            source.subscribeOn(scheduler.io()).observeOn(scheduler.mainThread()).subscribe(
                { onNext?.invoke(it) },
                { (onError ?: ::logError)(it); onFinally?.invoke() },
                { onComplete?.invoke(); onFinally?.invoke() }
            )
        )
    }

    internal fun <T> runFlowable(
        source: Flowable<T>,
        onNext: ((T) -> Unit)?,
        onComplete: (() -> Unit)?,
        onError: ((Throwable) -> Unit)?,
        onFinally: (() -> Unit)?
    ) {
        // Same terminal rules as runObservable, applied to a Flowable.
        track(
            source.subscribeOn(scheduler.io()).observeOn(scheduler.mainThread()).subscribe(
                { onNext?.invoke(it) },
                { (onError ?: ::logError)(it); onFinally?.invoke() },
                { onComplete?.invoke(); onFinally?.invoke() }
            )
        )
    }

    /**
     * Each of the five run methods ends here, so each subscription can be cancelled by stop or
     * clearDisposables.
     */
    private fun track(disposable: Disposable) {
        disposables.add(disposable)
    }

    /**
     * Each static form turns masked callbacks into nulls with orDefault, then calls a run method
     * on the presenter it is given; marker is not read.
     */
    companion object {

        /**
         * Hands the result of an asynchronous command to its callbacks: the value to onSuccess, the
         * error to onError (logged by default), then onFinally. A set bit of mask (2: onError, 4:
         * onFinally) leaves that callback at its default.
         */
        @JvmStatic
        fun <T> `processResult$default`(presenter: BasePresenter<*>, result: AsyncResult<T>, onSuccess: ((T) -> Unit)?, onError: ((Throwable) -> Unit)?, onFinally: (() -> Unit)?, mask: Int, marker: Any?) {
            // Works on a result that is already finished, so nothing is scheduled or tracked and
            // the callbacks run on the calling thread. A null onSuccess skips the value.
            when (result) {
                is AsyncResult.Success -> onSuccess?.invoke(result.value)
                is AsyncResult.Failure -> (onError.orDefault(mask, 2) ?: ::logError)(result.error)
            }
            // Runs after either branch. Example: with mask 4, even a non-null onFinally is
            // dropped, so nothing follows the handled result.
            onFinally.orDefault(mask, 4)?.invoke()
        }

        /** Runs the request: the callbacks as in [subscribe] (mask bit 1 success, 2 error, 4 finally). */
        @JvmStatic
        fun <T> runRequest(presenter: BasePresenter<*>, source: Single<T>, onSuccess: ((T) -> Unit)?, onError: ((Throwable) -> Unit)?, onFinally: (() -> Unit)?, mask: Int, marker: Any?) {
            // Example: mask 6 keeps onSuccess but turns onError and onFinally into null, so a
            // failure is only logged and nothing runs after it.
            presenter.runSingle(source, onSuccess.orDefault(mask, 1), onError.orDefault(mask, 2), onFinally.orDefault(mask, 4))
        }

        /** Runs the action: the callbacks as in [subscribe] (mask bit 1 completion, 2 error, 4 finally). */
        @JvmStatic
        fun runAction(presenter: BasePresenter<*>, source: Completable, onComplete: (() -> Unit)?, onError: ((Throwable) -> Unit)?, onFinally: (() -> Unit)?, mask: Int, marker: Any?) {
            presenter.runCompletable(source, onComplete.orDefault(mask, 1), onError.orDefault(mask, 2), onFinally.orDefault(mask, 4))
        }

        /** The same with an error callback (mask bit 1 onNext, 2 onComplete, 4 onError, 8 onFinally at their defaults). */
        @JvmStatic
        fun <T> subscribeWithCompletion(presenter: BasePresenter<*>, source: Observable<T>, onNext: ((T) -> Unit)?, onComplete: (() -> Unit)?, onError: ((Throwable) -> Unit)?, onFinally: (() -> Unit)?, mask: Int, marker: Any?) {
            presenter.runObservable(source, onNext.orDefault(mask, 1), onComplete.orDefault(mask, 2), onError.orDefault(mask, 4), onFinally.orDefault(mask, 8))
        }

        /** Subscribes to the observable until it completes, calling onNext for each item and onComplete at the end. */
        @JvmStatic
        fun <T> subscribeWithCompletion(presenter: BasePresenter<*>, source: Observable<T>, onNext: ((T) -> Unit)?, onComplete: (() -> Unit)?) {
            // No mask here: both callbacks are used as given, errors go to logError because
            // onError is null, and nothing runs after termination beyond onComplete.
            presenter.runObservable(source, onNext, onComplete, null, null)
        }

        @JvmStatic
        fun <T> subscribe(presenter: BasePresenter<*>, source: Single<T>, onSuccess: ((T) -> Unit)?, onError: ((Throwable) -> Unit)?, onFinally: (() -> Unit)?, mask: Int, marker: Any?) {
            // One of several subscribe overloads; Java picks among them by the type of the source
            // argument.
            presenter.runSingle(source, onSuccess.orDefault(mask, 1), onError.orDefault(mask, 2), onFinally.orDefault(mask, 4))
        }

        @JvmStatic
        fun subscribe(presenter: BasePresenter<*>, source: Completable, onComplete: (() -> Unit)?, onError: ((Throwable) -> Unit)?, onFinally: (() -> Unit)?, mask: Int, marker: Any?) {
            presenter.runCompletable(source, onComplete.orDefault(mask, 1), onError.orDefault(mask, 2), onFinally.orDefault(mask, 4))
        }

        @JvmStatic
        fun <T> subscribe(presenter: BasePresenter<*>, source: Observable<T>, onNext: ((T) -> Unit)?, onError: ((Throwable) -> Unit)?, onComplete: (() -> Unit)?, mask: Int, marker: Any?) {
            // The declared order is next, error, complete, so bit 2 masks onError and bit 4 masks
            // onComplete. The arguments are reordered to fit runObservable's next, complete,
            // error. Example: mask 4 keeps onError but drops onComplete, so a normal end calls
            // nothing.
            presenter.runObservable(source, onNext.orDefault(mask, 1), onComplete.orDefault(mask, 4), onError.orDefault(mask, 2), null)
        }

        @JvmStatic
        fun <T> subscribe(presenter: BasePresenter<*>, source: Maybe<T>, onSuccess: ((T) -> Unit)?, onError: ((Throwable) -> Unit)?, onComplete: (() -> Unit)?, mask: Int, marker: Any?) {
            // Maybe form: bit 4 masks onComplete, the callback an empty Maybe reaches.
            presenter.runMaybe(source, onSuccess.orDefault(mask, 1), onError.orDefault(mask, 2), onComplete.orDefault(mask, 4))
        }

        @JvmStatic
        fun <T> subscribe(presenter: BasePresenter<*>, source: Flowable<T>, onNext: ((T) -> Unit)?, onError: ((Throwable) -> Unit)?, onComplete: (() -> Unit)?, mask: Int, marker: Any?) {
            // Same reordering as the Observable form, for a Flowable, with no finally step.
            presenter.runFlowable(source, onNext.orDefault(mask, 1), onComplete.orDefault(mask, 4), onError.orDefault(mask, 2), null)
        }

        @JvmStatic
        fun <T> `subscribe$default`(presenter: BasePresenter<*>, source: Single<T>, onSuccess: ((T) -> Unit)?, onError: ((Throwable) -> Unit)?, onFinally: (() -> Unit)?, mask: Int, marker: Any?) {
            // The $default forms repeat the subscribe ones with the same bits.
            presenter.runSingle(source, onSuccess.orDefault(mask, 1), onError.orDefault(mask, 2), onFinally.orDefault(mask, 4))
        }

        @JvmStatic
        fun `subscribe$default`(presenter: BasePresenter<*>, source: Completable, onComplete: (() -> Unit)?, onError: ((Throwable) -> Unit)?, onFinally: (() -> Unit)?, mask: Int, marker: Any?) {
            presenter.runCompletable(source, onComplete.orDefault(mask, 1), onError.orDefault(mask, 2), onFinally.orDefault(mask, 4))
        }

        @JvmStatic
        fun <T> `subscribe$default`(presenter: BasePresenter<*>, source: Observable<T>, onNext: ((T) -> Unit)?, onError: ((Throwable) -> Unit)?, onComplete: (() -> Unit)?, mask: Int, marker: Any?) {
            // This Observable form and the Flowable one at the same arity take error before
            // complete; the four-callback ones below take next, complete, error, finally with bits
            // 1, 2, 4, 8.
            presenter.runObservable(source, onNext.orDefault(mask, 1), onComplete.orDefault(mask, 4), onError.orDefault(mask, 2), null)
        }

        @JvmStatic
        fun <T> `subscribe$default`(presenter: BasePresenter<*>, source: Observable<T>, onNext: ((T) -> Unit)?, onComplete: (() -> Unit)?, onError: ((Throwable) -> Unit)?, onFinally: (() -> Unit)?, mask: Int, marker: Any?) {
            // Bit 8 masks onFinally, which then does not run after termination.
            presenter.runObservable(source, onNext.orDefault(mask, 1), onComplete.orDefault(mask, 2), onError.orDefault(mask, 4), onFinally.orDefault(mask, 8))
        }

        @JvmStatic
        fun <T> `subscribe$default`(presenter: BasePresenter<*>, source: Flowable<T>, onNext: ((T) -> Unit)?, onError: ((Throwable) -> Unit)?, onComplete: (() -> Unit)?, mask: Int, marker: Any?) {
            presenter.runFlowable(source, onNext.orDefault(mask, 1), onComplete.orDefault(mask, 4), onError.orDefault(mask, 2), null)
        }

        @JvmStatic
        fun <T> `subscribe$default`(presenter: BasePresenter<*>, source: Flowable<T>, onNext: ((T) -> Unit)?, onComplete: (() -> Unit)?, onError: ((Throwable) -> Unit)?, onFinally: (() -> Unit)?, mask: Int, marker: Any?) {
            presenter.runFlowable(source, onNext.orDefault(mask, 1), onComplete.orDefault(mask, 2), onError.orDefault(mask, 4), onFinally.orDefault(mask, 8))
        }

        @JvmStatic
        fun <T> `subscribeAndHandle$default`(presenter: BasePresenter<*>, source: Single<T>, onSuccess: ((T) -> Unit)?, onError: ((Throwable) -> Unit)?, onFinally: (() -> Unit)?, mask: Int, marker: Any?) {
            presenter.runSingle(source, onSuccess.orDefault(mask, 1), onError.orDefault(mask, 2), onFinally.orDefault(mask, 4))
        }

        @JvmStatic
        fun <T> `subscribeAndHandle$default`(presenter: BasePresenter<*>, source: Observable<T>, onNext: ((T) -> Unit)?, onError: ((Throwable) -> Unit)?, onComplete: (() -> Unit)?, mask: Int, marker: Any?) {
            // Like subscribe for Observable, the error comes before the completion here, so bit 2
            // masks onError.
            presenter.runObservable(source, onNext.orDefault(mask, 1), onComplete.orDefault(mask, 4), onError.orDefault(mask, 2), null)
        }

        @JvmStatic
        fun <T> subscribeSingle(presenter: BasePresenter<*>, source: Single<T>, onSuccess: ((T) -> Unit)?, onError: ((Throwable) -> Unit)?, onFinally: (() -> Unit)?, mask: Int, marker: Any?) {
            presenter.runSingle(source, onSuccess.orDefault(mask, 1), onError.orDefault(mask, 2), onFinally.orDefault(mask, 4))
        }

        /** subscribeSingle over a call that gives no value: onSuccess runs once it completes. */
        @JvmStatic
        fun subscribeSingle(presenter: BasePresenter<*>, source: Completable, onSuccess: (() -> Unit)?, onError: ((Throwable) -> Unit)?, onFinally: (() -> Unit)?, mask: Int, marker: Any?) {
            // The first callback is named onSuccess but is passed as runCompletable's onComplete
            // and runs with no value.
            presenter.runCompletable(source, onSuccess.orDefault(mask, 1), onError.orDefault(mask, 2), onFinally.orDefault(mask, 4))
        }

        @JvmStatic
        fun <T> `subscribeSingle$default`(presenter: BasePresenter<*>, source: Single<T>, onSuccess: ((T) -> Unit)?, onError: ((Throwable) -> Unit)?, onFinally: (() -> Unit)?, mask: Int, marker: Any?) {
            presenter.runSingle(source, onSuccess.orDefault(mask, 1), onError.orDefault(mask, 2), onFinally.orDefault(mask, 4))
        }

        @JvmStatic
        fun <T> subscribeSingleDefault(presenter: BasePresenter<*>, source: Single<T>, onSuccess: ((T) -> Unit)?, onError: ((Throwable) -> Unit)?, onFinally: (() -> Unit)?, mask: Int, marker: Any?) {
            // subscribeSingleDefault, execute, execute$default, subscribeWithResult and
            // attach$default all lead to the same runSingle call with the same bits, so choosing
            // one over another changes no behaviour.
            presenter.runSingle(source, onSuccess.orDefault(mask, 1), onError.orDefault(mask, 2), onFinally.orDefault(mask, 4))
        }

        @JvmStatic
        fun <T> execute(presenter: BasePresenter<*>, source: Single<T>, onSuccess: ((T) -> Unit)?, onError: ((Throwable) -> Unit)?, onFinally: (() -> Unit)?, mask: Int, marker: Any?) {
            presenter.runSingle(source, onSuccess.orDefault(mask, 1), onError.orDefault(mask, 2), onFinally.orDefault(mask, 4))
        }

        @JvmStatic
        fun <T> `execute$default`(presenter: BasePresenter<*>, source: Single<T>, onSuccess: ((T) -> Unit)?, onError: ((Throwable) -> Unit)?, onFinally: (() -> Unit)?, mask: Int, marker: Any?) {
            presenter.runSingle(source, onSuccess.orDefault(mask, 1), onError.orDefault(mask, 2), onFinally.orDefault(mask, 4))
        }

        @JvmStatic
        fun <T> subscribeWithResult(presenter: BasePresenter<*>, source: Single<T>, onSuccess: ((T) -> Unit)?, onError: ((Throwable) -> Unit)?, onFinally: (() -> Unit)?, mask: Int, marker: Any?) {
            presenter.runSingle(source, onSuccess.orDefault(mask, 1), onError.orDefault(mask, 2), onFinally.orDefault(mask, 4))
        }

        @JvmStatic
        fun <T> `attach$default`(presenter: BasePresenter<*>, source: Single<T>, onSuccess: ((T) -> Unit)?, onError: ((Throwable) -> Unit)?, onFinally: (() -> Unit)?, mask: Int, marker: Any?) {
            presenter.runSingle(source, onSuccess.orDefault(mask, 1), onError.orDefault(mask, 2), onFinally.orDefault(mask, 4))
        }

        @JvmStatic
        fun subscribeCompletable(presenter: BasePresenter<*>, source: Completable, onComplete: (() -> Unit)?, onError: ((Throwable) -> Unit)?, onFinally: (() -> Unit)?, mask: Int, marker: Any?) {
            // subscribeCompletable, its $default and Default forms, executeCompletable$default and
            // subscribeAndRunOnSuccess all lead to the same runCompletable call.
            presenter.runCompletable(source, onComplete.orDefault(mask, 1), onError.orDefault(mask, 2), onFinally.orDefault(mask, 4))
        }

        @JvmStatic
        fun `subscribeCompletable$default`(presenter: BasePresenter<*>, source: Completable, onComplete: (() -> Unit)?, onError: ((Throwable) -> Unit)?, onFinally: (() -> Unit)?, mask: Int, marker: Any?) {
            presenter.runCompletable(source, onComplete.orDefault(mask, 1), onError.orDefault(mask, 2), onFinally.orDefault(mask, 4))
        }

        @JvmStatic
        fun subscribeCompletableDefault(presenter: BasePresenter<*>, source: Completable, onComplete: (() -> Unit)?, onError: ((Throwable) -> Unit)?, onFinally: (() -> Unit)?, mask: Int, marker: Any?) {
            presenter.runCompletable(source, onComplete.orDefault(mask, 1), onError.orDefault(mask, 2), onFinally.orDefault(mask, 4))
        }

        @JvmStatic
        fun `executeCompletable$default`(presenter: BasePresenter<*>, source: Completable, onComplete: (() -> Unit)?, onError: ((Throwable) -> Unit)?, onFinally: (() -> Unit)?, mask: Int, marker: Any?) {
            presenter.runCompletable(source, onComplete.orDefault(mask, 1), onError.orDefault(mask, 2), onFinally.orDefault(mask, 4))
        }

        @JvmStatic
        fun subscribeAndRunOnSuccess(presenter: BasePresenter<*>, source: Completable, onComplete: (() -> Unit)?, onError: ((Throwable) -> Unit)?, onFinally: (() -> Unit)?, mask: Int, marker: Any?) {
            presenter.runCompletable(source, onComplete.orDefault(mask, 1), onError.orDefault(mask, 2), onFinally.orDefault(mask, 4))
        }

        @JvmStatic
        fun <T> subscribeObservable(presenter: BasePresenter<*>, source: Observable<T>, onNext: ((T) -> Unit)?, onComplete: (() -> Unit)?, onError: ((Throwable) -> Unit)?, onFinally: (() -> Unit)?, mask: Int, marker: Any?) {
            // subscribeObservable, its $default and Default forms and observe take next, complete,
            // error, finally with bits 1, 2, 4, 8 in that declared order.
            presenter.runObservable(source, onNext.orDefault(mask, 1), onComplete.orDefault(mask, 2), onError.orDefault(mask, 4), onFinally.orDefault(mask, 8))
        }

        @JvmStatic
        fun <T> `subscribeObservable$default`(presenter: BasePresenter<*>, source: Observable<T>, onNext: ((T) -> Unit)?, onComplete: (() -> Unit)?, onError: ((Throwable) -> Unit)?, onFinally: (() -> Unit)?, mask: Int, marker: Any?) {
            presenter.runObservable(source, onNext.orDefault(mask, 1), onComplete.orDefault(mask, 2), onError.orDefault(mask, 4), onFinally.orDefault(mask, 8))
        }

        @JvmStatic
        fun <T> subscribeObservableDefault(presenter: BasePresenter<*>, source: Observable<T>, onNext: ((T) -> Unit)?, onComplete: (() -> Unit)?, onError: ((Throwable) -> Unit)?, onFinally: (() -> Unit)?, mask: Int, marker: Any?) {
            presenter.runObservable(source, onNext.orDefault(mask, 1), onComplete.orDefault(mask, 2), onError.orDefault(mask, 4), onFinally.orDefault(mask, 8))
        }

        @JvmStatic
        fun <T> observe(presenter: BasePresenter<*>, source: Observable<T>, onNext: ((T) -> Unit)?, onComplete: (() -> Unit)?, onError: ((Throwable) -> Unit)?, onFinally: (() -> Unit)?, mask: Int, marker: Any?) {
            presenter.runObservable(source, onNext.orDefault(mask, 1), onComplete.orDefault(mask, 2), onError.orDefault(mask, 4), onFinally.orDefault(mask, 8))
        }

        @JvmStatic
        fun <T> subscribeFlowable(presenter: BasePresenter<*>, source: Flowable<T>, onNext: ((T) -> Unit)?, onComplete: (() -> Unit)?, onError: ((Throwable) -> Unit)?, onFinally: (() -> Unit)?, mask: Int, marker: Any?) {
            // subscribeFlowable uses next, complete, error, finally, while subscribeFlow below
            // uses next, error, complete with no finally, so one mask masks different callbacks in
            // the two.
            presenter.runFlowable(source, onNext.orDefault(mask, 1), onComplete.orDefault(mask, 2), onError.orDefault(mask, 4), onFinally.orDefault(mask, 8))
        }

        @JvmStatic
        fun <T> subscribeFlow(presenter: BasePresenter<*>, source: Flowable<T>, onNext: ((T) -> Unit)?, onError: ((Throwable) -> Unit)?, onComplete: (() -> Unit)?, mask: Int, marker: Any?) {
            // Example: mask 2 here drops onError, so a Flowable error is only logged, while mask 2
            // in subscribeFlowable drops onComplete.
            presenter.runFlowable(source, onNext.orDefault(mask, 1), onComplete.orDefault(mask, 4), onError.orDefault(mask, 2), null)
        }

    }
}

/**
 * The default error callback of the instance and static forms: it only logs the failure and does
 * not touch the view.
 */
private fun logError(error: Throwable) {
    // Timber.e logs the throwable at error level, with its stack trace, through the trees Timber
    // has planted.
    Timber.e(error)
}

/** Null when the mask bit says that the caller left this argument at its default. */
private fun <F> F?.orDefault(mask: Int, bit: Int): F? = if (mask and bit != 0) null else this
