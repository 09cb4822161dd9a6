package unnamed;

import android.app.Activity;
import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Asks the user to rate the app in the store (Play in-app review). */
public interface ReviewLauncher {

    void requestReview(@NotNull Activity activity);

    void requestReview(@NotNull Activity activity, @NotNull Function0<Unit> onReviewCompletedCallback);

    /** Whether the result was the review's; false when it belongs to someone else. */
    boolean onActivityResult(int requestCode, int resultCode, @Nullable Intent data, @NotNull Function0<Unit> onReviewCompletedCallback);
}
