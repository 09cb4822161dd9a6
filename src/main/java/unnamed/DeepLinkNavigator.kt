package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import timber.log.Timber

/**
 * Opens the screen of a PageTarget. The app configuration (AppConfig) implements it, so screens
 * navigate through their session state, and its feature modules' navigation maps come first. The
 * intent carries the target under "EXTRA_NAVIGATION_KEY".
 */
interface DeepLinkNavigator {

    /** An intent for the target's activity; without an activity for the target it opens nothing. */
    fun createIntent(context: Context, target: PageTarget): Intent =
        createIntent(context, target, Intent())

    private fun createIntent(context: Context, target: PageTarget, base: Intent): Intent {
        activityOf(target)?.let { base.setClass(context, it) }
        return base.putExtra("EXTRA_NAVIGATION_KEY", target)
    }

    /**
     * The activity of the target: the one a feature module of the configuration maps it to, else
     * the one the target names.
     */
    fun activityOf(target: PageTarget): Class<out Activity>? =
        (this as? AppConfig)?.modules?.firstNotNullOfOrNull { it.navigation[target] } ?: target.activityClass()

    /**
     * Starts the target's activity, for a result when requestCode is not 0 or isForResult, and finishes the current
     * activity when replace is true. activityIntent, when given, is the intent to send (its extras
     * kept). A screen left out of the back stack is not kept in history. A target with no activity
     * in this build is logged and ignored.
     */
    fun navigate(
        context: Context,
        target: PageTarget,
        requestCode: Int = 0,
        flags: Int = 0,
        replace: Boolean = false,
        extras: Bundle? = null,
        activityIntent: Intent? = null,
        addToBackStack: Boolean = true,
        isForResult: Boolean = false
    ) {
        val intent = createIntent(context, target, activityIntent ?: Intent())
        if (intent.component == null) {
            Timber.w("No screen opens %s", target)
            return
        }
        extras?.let { intent.putExtras(it) }
        intent.addFlags(flags)
        if (!addToBackStack) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        }
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            return
        }
        if (requestCode != 0 || isForResult) {
            context.startActivityForResult(intent, requestCode)
        } else {
            context.startActivity(intent)
        }
        if (replace) {
            context.finish()
        }
    }

    /** Navigates to the target, bringing an existing instance to the top when clearTop is true. */
    fun navigateTo(activity: Activity, target: PageTarget, extras: Bundle? = null, clearTop: Boolean = false) {
        navigate(activity, target, flags = if (clearTop) Intent.FLAG_ACTIVITY_CLEAR_TOP else 0, extras = extras)
    }

    /**
     * Default-argument bridges for Java callers: bit n of mask set means argument n (0 = context)
     * was omitted and takes its default.
     */
    object DefaultImpls {
        @JvmStatic
        fun `navigate$default`(
            navigator: DeepLinkNavigator, context: Context, target: PageTarget, requestCode: Int, flags: Int,
            replace: Boolean, extras: Bundle?, activityIntent: Intent?, mask: Int, handler: Any?
        ) {
            navigator.navigate(
                context,
                target,
                if (mask and 4 != 0) 0 else requestCode,
                if (mask and 8 != 0) 0 else flags,
                if (mask and 16 != 0) false else replace,
                if (mask and 32 != 0) null else extras,
                if (mask and 64 != 0) null else activityIntent
            )
        }

        @JvmStatic
        fun navigate(
            navigator: DeepLinkNavigator, context: Context, target: PageTarget, requestCode: Int, flags: Int,
            replace: Boolean, extras: Bundle?, activityIntent: Intent?, mask: Int, handler: Any?
        ) = `navigate$default`(navigator, context, target, requestCode, flags, replace, extras, activityIntent, mask, handler)
    }
}
