/*
 * Logs each activity lifecycle callback at debug level and forwards it to every listener in
 * activityCallbacks, in list order. As a LifecycleObserver it also turns start and stop events
 * into calls on each entry of applicationCallbacks. Both lists are fixed at construction. Because
 * forEach stops at the first exception, a listener that throws keeps the listeners after it from
 * being called.
 */
package fr.lantabex.pulsar.sdk.utils.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import timber.log.Timber
import unnamed.ActivityLifecycleListener
import unnamed.DialogActions
import androidx.lifecycle.LifecycleObserver

internal class PulsarActivityLifeCycleCallbacks(private val applicationCallbacks: List<DialogActions>,
                                                private val activityCallbacks: List<ActivityLifecycleListener>)
    : LifecycleObserver,
        Application.ActivityLifecycleCallbacks {

    override fun onActivityPaused(activity: Activity) {
        Timber.d("$activity paused")
        activityCallbacks.forEach { it.onActivityPaused(activity) }
    }

    override fun onActivityResumed(activity: Activity) {
        Timber.d("$activity resumed")
        activityCallbacks.forEach {
            it.onActivityResumed(activity)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        Timber.d("$activity started")
        activityCallbacks.forEach { it.onActivityStarted(activity) }
    }

    override fun onActivityDestroyed(activity: Activity) {
        Timber.d("$activity destroyed")
        activityCallbacks.forEach { it.onActivityDestroyed(activity) }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        Timber.d("$activity saving instance state")
        activityCallbacks.forEach { it.onActivitySaveInstanceState(activity, outState) }
    }

    override fun onActivityStopped(activity: Activity) {
        Timber.d("$activity stopped")
        activityCallbacks.forEach { it.onActivityStopped(activity) }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Timber.d("$activity created")
        activityCallbacks.forEach { it.onActivityCreated(activity, savedInstanceState) }
    }

    /**
     * Runs only once this object is registered as an observer of a Lifecycle, and then on each
     * ON_STOP event it calls onSecondaryClick on every entry.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onMoveToBackground() {
        Timber.d("Pulsar app is moving to background…")
        applicationCallbacks.forEach { it.onSecondaryClick() }
    }

    /**
     * On each ON_START event it calls onPrimaryClick on every entry, which pairs with the stop
     * handler above.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        Timber.d("Pulsar app is returning to foreground…")
        applicationCallbacks.forEach { it.onPrimaryClick() }
    }
}
