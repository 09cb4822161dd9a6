/*
 * Adapts a SingleSource into a Completable. Each subscription subscribes to the source once,
 * through an inner observer that forwards the subscription handle and any error and turns a
 * success into completion.
 */
package unnamed;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
// Completes when the source single succeeds, dropping its value.
public final class ObservableFromSingle<T> extends Completable {
    final SingleSource<T> source;

    public ObservableFromSingle(SingleSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(CompletableObserver completableObserver) {
        source.subscribe(new SingleToCompletableObserver<>(completableObserver));
    }

    static final class SingleToCompletableObserver<T> implements SingleObserver<T> {
        final CompletableObserver downstream;

        SingleToCompletableObserver(CompletableObserver downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            // Passing the source's Disposable straight through lets the downstream subscriber's
            // dispose cancel the source subscription.
            downstream.onSubscribe(disposable);
        }

        @Override
        public void onSuccess(T t) {
            // The success value t is discarded.
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable throwable) {
            downstream.onError(throwable);
        }
    }
}
