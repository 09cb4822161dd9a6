/*
 * Tracks the name of the most recently started activity by listening to activity lifecycle
 * callbacks. Only onActivityStarted does its own work: it stores activity.getLocalClassName() in
 * currentActivityName and logs it through Timber. Every other callback is passed to the
 * ActivityLifecycleListener.DefaultImpls helpers. Readers call getCurrentActivityName to get the
 * stored value.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import timber.log.Timber;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityNameProvider implements ActivityLifecycleListener {
  /**
   * Holds "Unknown" until the first onActivityStarted call. After that it keeps the last started
   * activity's name, because no stop or destroy callback resets it.
   */
  @NotNull
  private String currentActivityName = "Unknown";

  @NotNull
  public final   String getCurrentActivityName() {
    return this.currentActivityName;
  }

  @Override
  public void onActivityCreated(@NotNull Activity activity, @Nullable Bundle savedInstanceState) {
    ActivityLifecycleListener.DefaultImpls.onActivityCreated(this, activity, savedInstanceState);
  }

  @Override
  public void onActivityDestroyed(@NotNull Activity activity) {
    ActivityLifecycleListener.DefaultImpls.onActivityDestroyed(this, activity);
  }

  @Override
  public void onActivityPaused(@NotNull Activity activity) {
    ActivityLifecycleListener.DefaultImpls.onActivityPaused(this, activity);
  }

  @Override
  public void onActivityResumed(@NotNull Activity activity) {
    ActivityLifecycleListener.DefaultImpls.onActivityResumed(this, activity);
  }

  @Override
  public void onActivitySaveInstanceState(@NotNull Activity activity, @NotNull Bundle outState) {
    ActivityLifecycleListener.DefaultImpls.onActivitySaveInstanceState(this, activity, outState);
  }

  @Override
  public void onActivityStarted(@NotNull Activity activity) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    String name = activity.getLocalClassName();
    Intrinsics.checkNotNullExpressionValue(name, "activity.localClassName");
    this.currentActivityName = name;
    Timber.d(Intrinsics.stringPlus("Pulsar activity provider - start ", name));
  }

  @Override
  public void onActivityStopped(@NotNull Activity activity) {
    ActivityLifecycleListener.DefaultImpls.onActivityStopped(this, activity);
  }
}
