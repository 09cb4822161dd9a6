/*
 * Forwards activity lifecycle callbacks to a wrapped listener, but only for activities that a
 * Guava predicate accepts. Each callback first calls the predicate with the activity. If it
 * returns true, the call is passed on unchanged; otherwise the event is dropped silently.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.google.common.base.Predicate;

public class ActivityLifecycleFilter implements ActivityLifecycleListener {

    private final ActivityLifecycleListener delegate;

    /**
     * The predicate is called again on every event rather than once per activity. A predicate
     * whose answer changes over time can therefore deliver some events of an activity and drop
     * others, for example deliver created but drop destroyed.
     */
    private final Predicate<Activity> activityFilter;

    public ActivityLifecycleFilter(ActivityLifecycleListener delegate, Predicate<Activity> activityFilter) {
        this.delegate = delegate;
        this.activityFilter = activityFilter;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The predicate gets only the activity, never the Bundle, so filtering cannot depend on
        // saved state.
        if (activityFilter.apply(activity)) {
            delegate.onActivityStopped(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activityFilter.apply(activity)) {
            delegate.onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activityFilter.apply(activity)) {
            delegate.onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activityFilter.apply(activity)) {
            delegate.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activityFilter.apply(activity)) {
            delegate.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if (activityFilter.apply(activity)) {
            delegate.onActivitySaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activityFilter.apply(activity)) {
            delegate.onActivityDestroyed(activity);
        }
    }
}
