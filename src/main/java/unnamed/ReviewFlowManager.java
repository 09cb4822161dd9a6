package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.tasks.Task;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import timber.log.Timber;

/**
 * Shows the in-app review when eligible. onReviewCompletedCallback is what lets the caller
 * continue, so each handled branch invokes it.
 */
public final class ReviewFlowManager implements ReviewLauncher {
    @NotNull
    private final ReviewManagerWrapper reviewManager;
    @NotNull
    private final AppConfig configuration;

    public ReviewFlowManager(@NotNull ReviewManagerWrapper reviewManagerWrapper, @NotNull AppConfig configuration) {
        Intrinsics.f(reviewManagerWrapper, "reviewManagerWrapper");
        Intrinsics.f(configuration, "configuration");
        this.reviewManager = reviewManagerWrapper;
        this.configuration = configuration;
    }

    private final Completable buildReviewFlow(final Activity activity, final Function0<Unit> onReviewCompletedCallback) {
        final ReviewFlowManager manager = this;
        // The 3-second timeout covers only the request step, because the emitter completes as soon
        // as the request succeeds, before the launch. On timeout the callback runs instead.
        Completable completable = Completable.create(emitter -> requestReviewFlow2(manager, activity, onReviewCompletedCallback, emitter)).timeout((long)3, TimeUnit.SECONDS, observer -> onReviewTimeout(onReviewCompletedCallback, observer));
        Intrinsics.e(completable, "create { emitter ->\n    \u2026CompletedCallback()\n    }");
        return completable;
    }

    private static final void requestReviewFlow2(final ReviewFlowManager manager, final Activity activity, final Function0 onReviewCompletedCallback, CompletableEmitter emitter) {
        Intrinsics.f(manager, "this$0");
        Intrinsics.f(activity, "$activity");
        Intrinsics.f(onReviewCompletedCallback, "$onReviewCompletedCallback");
        Intrinsics.f(emitter, "emitter");
        Task task = manager.reviewManager.getReviewManager().requestReviewFlow();
        task.addOnCompleteListener(request -> requestReviewFlow(emitter, manager, activity, onReviewCompletedCallback, request));
    }

    private static final void requestReviewFlow(CompletableEmitter emitter, ReviewFlowManager manager, Activity activity, Function0 onReviewCompletedCallback, Task request) {
        Intrinsics.f(emitter, "$emitter");
        Intrinsics.f(manager, "this$0");
        Intrinsics.f(activity, "$activity");
        Intrinsics.f(onReviewCompletedCallback, "$onReviewCompletedCallback");
        Intrinsics.f(request, "request");
        if (request.isSuccessful()) {
            Timber.a("Review manager Request success");
            // Completing first stops the timeout clock. The callback waits for the launch task to
            // finish.
            emitter.onComplete();
            Object reviewInfo = request.getResult();
            Intrinsics.e(reviewInfo, "request.result");
            Task task = manager.reviewManager.getReviewManager().launchReviewFlow(activity, (ReviewInfo)reviewInfo);
            task.addOnCompleteListener(launch -> onReviewLaunched(onReviewCompletedCallback, launch));
        } else {
            Timber.a("Review manager Request error");
            // The callback runs before completing so the caller continues even though no review is
            // shown.
            onReviewCompletedCallback.invoke();
            emitter.onComplete();
        }

    }

    /**
     * Reached on any launch completion, including failure, because the task's result is not
     * inspected.
     */
    private static final void onReviewLaunched(Function0 onReviewCompletedCallback, Task it) {
        Intrinsics.f(onReviewCompletedCallback, "$onReviewCompletedCallback");
        Intrinsics.f(it, "it");
        Timber.a("Review manager Launch Success");
        onReviewCompletedCallback.invoke();
    }

    private static final void onReviewTimeout(Function0 onReviewCompletedCallback, CompletableObserver it) {
        Intrinsics.f(onReviewCompletedCallback, "$onReviewCompletedCallback");
        Intrinsics.f(it, "it");
        Timber.a("Review manager timeout");
        onReviewCompletedCallback.invoke();
    }

    private final void tryRequestReview(Activity activity, Function0<Unit> onReviewCompletedCallback) {
        // Requires eligibility from the configuration and API level 24 or higher.
        if (ReviewEligibility.isEligible(this.configuration) && Build.VERSION.SDK_INT > 23) {
            try {
                this.buildReviewFlow(activity, onReviewCompletedCallback).C();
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
        Intrinsics.f(activity, "activity");
        this.tryRequestReview(activity, EmptyReviewCallback.INSTANCE);
    }

    @Override
    public void requestReview(@NotNull Activity activity, @NotNull Function0<Unit> onReviewCompletedCallback) {
        Intrinsics.f(activity, "activity");
        Intrinsics.f(onReviewCompletedCallback, "onReviewCompletedCallback");
        this.tryRequestReview(activity, onReviewCompletedCallback);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, @Nullable Intent data, @NotNull Function0<Unit> onReviewCompletedCallback) {
        Intrinsics.f(onReviewCompletedCallback, "onReviewCompletedCallback");
        return false;
    }
}
