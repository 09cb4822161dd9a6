/*
 * Asks Google Play's in-app review service for a review and reports back through a completion
 * callback. requestReview goes to tryRequestReview, which runs the flow only when
 * ReviewEligibility accepts the configuration and the API level is 24 or higher; otherwise it
 * calls the callback at once. The flow is a Completable that requests review info, then launches
 * the review with it, under a three-second timeout. The callback runs when the request fails, when
 * the launch task completes, on the timeout, or when building or subscribing throws.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.gms.tasks.Task;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableObserver;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import timber.log.Timber;

public final class ReviewFlowManager implements ReviewLauncher {
    @NotNull
    private final ReviewManagerWrapper reviewManager;
    @NotNull
    private final AppConfig configuration;

    public ReviewFlowManager(@NotNull ReviewManagerWrapper reviewManagerWrapper, @NotNull AppConfig configuration) {
        Intrinsics.checkNotNullParameter(reviewManagerWrapper, "reviewManagerWrapper");
        Intrinsics.checkNotNullParameter(configuration, "configuration");
        this.reviewManager = reviewManagerWrapper;
        this.configuration = configuration;
    }

    private final Completable buildReviewFlow(final Activity activity, final Function0<Unit> onReviewCompletedCallback) {
        final ReviewFlowManager manager = this;
        // Nothing runs until subscribe. If the Completable has not completed within 3 seconds,
        // RxJava disposes the request side and subscribes the onReviewTimeout source in its place,
        // on its computation scheduler.
        Completable completable = Completable.create(emitter -> requestReviewFlow2(manager, activity, onReviewCompletedCallback, emitter)).timeout((long)3, TimeUnit.SECONDS, observer -> onReviewTimeout(onReviewCompletedCallback, observer));
        Intrinsics.checkNotNullExpressionValue(completable, "create { emitter ->\n    \u2026CompletedCallback()\n    }");
        return completable;
    }

    private static final void requestReviewFlow2(final ReviewFlowManager manager, final Activity activity, final Function0 onReviewCompletedCallback, CompletableEmitter emitter) {
        Intrinsics.checkNotNullParameter(manager, "this$0");
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(onReviewCompletedCallback, "$onReviewCompletedCallback");
        Intrinsics.checkNotNullParameter(emitter, "emitter");
        // Starts the review-info request; its result reaches requestReviewFlow through the task's
        // completion listener.
        Task task = manager.reviewManager.getReviewManager().requestReviewFlow();
        task.addOnCompleteListener(request -> requestReviewFlow(emitter, manager, activity, onReviewCompletedCallback, request));
    }

    private static final void requestReviewFlow(CompletableEmitter emitter, ReviewFlowManager manager, Activity activity, Function0 onReviewCompletedCallback, Task request) {
        Intrinsics.checkNotNullParameter(emitter, "$emitter");
        Intrinsics.checkNotNullParameter(manager, "this$0");
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(onReviewCompletedCallback, "$onReviewCompletedCallback");
        Intrinsics.checkNotNullParameter(request, "request");
        // After the timeout has fired, the emitter is disposed, so a late result is dropped here
        // and the callback already run by onReviewTimeout is not called again.
        if (emitter.isDisposed()) {
            return;
        }
        if (request.isSuccessful()) {
            Timber.d("Review manager Request success");
            // Completing before the launch keeps the 3-second timeout from firing during the
            // review itself. The callback then waits for the launch task instead.
            emitter.onComplete();
            Object reviewInfo = request.getResult();
            Intrinsics.checkNotNullExpressionValue(reviewInfo, "request.result");
            Task task = manager.reviewManager.getReviewManager().launchReviewFlow(activity, (ReviewInfo)reviewInfo);
            // The listener fires when the launch task completes, whether or not it succeeded, so
            // the callback runs in both cases.
            task.addOnCompleteListener(launch -> onReviewLaunched(onReviewCompletedCallback, launch));
        } else {
            Timber.d("Review manager Request error");
            // The callback runs before completing, so a failed request still releases the caller.
            onReviewCompletedCallback.invoke();
            emitter.onComplete();
        }

    }

    private static final void onReviewLaunched(Function0 onReviewCompletedCallback, Task it) {
        Intrinsics.checkNotNullParameter(onReviewCompletedCallback, "$onReviewCompletedCallback");
        Intrinsics.checkNotNullParameter(it, "it");
        Timber.d("Review manager Launch Success");
        onReviewCompletedCallback.invoke();
    }

    /**
     * Runs the callback and leaves the given observer without any signal, so after a timeout the
     * subscription does not complete.
     */
    private static final void onReviewTimeout(Function0 onReviewCompletedCallback, CompletableObserver it) {
        Intrinsics.checkNotNullParameter(onReviewCompletedCallback, "$onReviewCompletedCallback");
        Intrinsics.checkNotNullParameter(it, "it");
        Timber.d("Review manager timeout");
        onReviewCompletedCallback.invoke();
    }

    private final void tryRequestReview(Activity activity, Function0<Unit> onReviewCompletedCallback) {
        // SDK_INT > 23 means API level 24 or higher. If either check fails, the callback is called
        // straight away.
        if (ReviewEligibility.isEligible(this.configuration) && Build.VERSION.SDK_INT > 23) {
            // The catch covers throws while building or subscribing, so the caller still gets its
            // callback.
            try {
                this.buildReviewFlow(activity, onReviewCompletedCallback).subscribe();
            } catch (Throwable e) {
                Timber.e(e);
                onReviewCompletedCallback.invoke();
            }
        } else {
            onReviewCompletedCallback.invoke();
        }

    }

    @Override
    public void requestReview(@NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Callers without a callback get EmptyReviewCallback, so the flow code can call the
        // callback unconditionally.
        this.tryRequestReview(activity, EmptyReviewCallback.INSTANCE);
    }

    @Override
    public void requestReview(@NotNull Activity activity, @NotNull Function0<Unit> onReviewCompletedCallback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(onReviewCompletedCallback, "onReviewCompletedCallback");
        this.tryRequestReview(activity, onReviewCompletedCallback);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, @Nullable Intent data, @NotNull Function0<Unit> onReviewCompletedCallback) {
        Intrinsics.checkNotNullParameter(onReviewCompletedCallback, "onReviewCompletedCallback");
        return false;
    }
}
