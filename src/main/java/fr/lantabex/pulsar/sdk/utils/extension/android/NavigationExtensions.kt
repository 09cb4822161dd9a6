package fr.lantabex.pulsar.sdk.utils.extension.android

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.annotation.AnimRes
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kotlin.properties.ReadOnlyProperty

// ---- starting screens ----

/** Starts the intent, for a result when the request code is not negative. */
fun Activity.launchActivity(intent: Intent, requestCode: Int = -1, options: Bundle? = null) {
    ActivityExtensions.startForResult(this, intent, requestCode, options)
}

/** Same as [launchActivity]. */
fun Activity.launchForResult(intent: Intent, requestCode: Int, options: Bundle? = null) = launchActivity(intent, requestCode, options)

/** Same as [launchActivity]. */
fun Activity.launchActivityForResult(intent: Intent, requestCode: Int) = launchActivity(intent, requestCode)

/** Starts the intent. */
fun Activity.launchIntent(intent: Intent) = launchActivity(intent)

/** Opens the intent's address in a browser outside the app. */
fun Activity.launchUriToExternalBrowser(intent: Intent) {
    startActivity(Intent(Intent.ACTION_VIEW, intent.data).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/** Starts the intent; going back from it comes back to this (home) screen. */
fun Activity.startWithBackHome(intent: Intent, requestCode: Int = -1, options: Bundle? = null) {
    launchActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), requestCode, options)
}

// ---- closing screens ----

fun Activity.finishWithResult(resultCode: Int) {
    setResult(resultCode)
    finish()
}

fun Activity.closeScreen() = finish()

/** Closes what the screen has open (the keyboard) before it is left. */
fun finishAndClose(activity: Activity) = ActivityExtensions.hideKeyboard(activity)

// ---- window and keyboard ----

fun Activity.hideKeyboard() = ActivityExtensions.hideKeyboard(this)

fun Activity.closeKeyboard() = ActivityExtensions.hideKeyboard(this)

/** Shows the soft keyboard for the focused view. */
fun Activity.showKeyboard() {
    val view = currentFocus ?: return
    (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

/** Lets the keyboard resize the window instead of covering its content. */
fun configureWindow(activity: Activity) {
    activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
}

/** Height of the status bar in pixels; 0 when the system gives none. */
fun Activity.statusBarHeight(): Int {
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) resources.getDimensionPixelSize(id) else 0
}

// ---- fragments ----

fun FragmentActivity.addFragment(@IdRes containerId: Int, fragment: Fragment) {
    supportFragmentManager.beginTransaction().add(containerId, fragment).commit()
}

/**
 * Shows the fragment in the container, replacing the current one (or added above it when
 * [replace] is off), with the given animations (0 for none) and tag, and kept in the back stack
 * when [addToBackStack] is set.
 */
fun FragmentActivity.displayFragment(
    @IdRes containerId: Int,
    fragment: Fragment,
    @AnimRes enter: Int = 0,
    @AnimRes exit: Int = 0,
    @AnimRes popEnter: Int = 0,
    @AnimRes popExit: Int = 0,
    replace: Boolean = true,
    tag: String? = null,
    addToBackStack: Boolean = false
) {
    val transaction = supportFragmentManager.beginTransaction().setCustomAnimations(enter, exit, popEnter, popExit)
    if (replace) transaction.replace(containerId, fragment, tag) else transaction.add(containerId, fragment, tag)
    if (addToBackStack) transaction.addToBackStack(tag)
    transaction.commit()
}

/** Replaces the container's fragment, with the given animations (0 for none). */
fun FragmentActivity.replaceFragment(
    @IdRes containerId: Int,
    fragment: Fragment,
    @AnimRes enterAnim: Int = 0,
    @AnimRes exitAnim: Int = 0
) = displayFragment(containerId, fragment, enterAnim, exitAnim)

/** Same as [replaceFragment]. */
fun FragmentActivity.replace(@IdRes containerId: Int, fragment: Fragment, @AnimRes in_animate: Int = 0, @AnimRes out_animate: Int = 0) =
    displayFragment(containerId, fragment, in_animate, out_animate)

/** Replaces the container's fragment and keeps the change in the back stack; null animations are none. */
fun FragmentActivity.showFragment(
    @IdRes containerId: Int,
    fragment: Fragment,
    @AnimRes enterAnim: Int? = null,
    @AnimRes exitAnim: Int? = null,
    @AnimRes enterPopAnim: Int? = null,
    @AnimRes exitPopAnim: Int? = null
) = displayFragment(containerId, fragment, enterAnim ?: 0, exitAnim ?: 0, enterPopAnim ?: 0, exitPopAnim ?: 0, addToBackStack = true)

fun FragmentActivity.removeFragmentByTag(tag: String) {
    val fragment = supportFragmentManager.findFragmentByTag(tag) ?: return
    supportFragmentManager.beginTransaction().remove(fragment).commit()
}

// ---- arguments and extras ----

/** The fragment argument of this key, read on each access. */
fun <T> argument(key: String): ReadOnlyProperty<Fragment, T> = ReadOnlyProperty { fragment, _ ->
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    fragment.arguments?.get(key) as T
}

/** The intent's string extra of this key, read on first access; the default when it is missing. */
fun Activity.stringExtra(key: String, default: String): Lazy<String> = lazy(LazyThreadSafetyMode.NONE) {
    intent?.getStringExtra(key) ?: default
}
