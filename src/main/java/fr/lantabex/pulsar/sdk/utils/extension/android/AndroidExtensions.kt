package fr.lantabex.pulsar.sdk.utils.extension.android

import android.app.Activity
import android.content.Intent
import android.os.Bundle

/** Activity helpers called by name from Java and Kotlin. */
object AndroidExtensions {

    /** Starts the intent, for a result when the request code is not negative. */
    @JvmStatic
    fun startActivity(activity: Activity, intent: Intent, requestCode: Int, options: Bundle?) {
        activity.launchActivity(intent, requestCode, options)
    }

    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        ActivityExtensions.hideKeyboard(activity)
    }

    /** The intent extra of this key, read on first access; the default when it is missing. */
    @JvmStatic
    fun <T> lazyExtra(activity: Activity, key: String, default: T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) {
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        (activity.intent?.extras?.get(key) as T?) ?: default
    }
}
