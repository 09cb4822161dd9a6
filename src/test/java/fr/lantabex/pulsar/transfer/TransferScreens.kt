/*
 * Runs activities under Robolectric the way the app's navigation would, and inspects and taps them
 * by their visible text. logIn stores a server session token in the SessionStore held by Koin and
 * marks the AppConfig session as authenticated. It therefore needs Koin running and must be called
 * before any screen that calls the server. start builds each activity and records it; next reads
 * the navigation an activity fires and follow reproduces it; close tears down the recorded
 * activities, newest first. waitUntil drains the main looper in a loop, and that loop is how every
 * asynchronous result becomes visible to the tests.
 */
package fr.lantabex.pulsar.transfer

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.BankServer
import unnamed.AppConfig
import unnamed.SessionStore

/** Drives the transfer screens as the customer does, against the server stand-in. */
class TransferScreens(private val server: BankServer) {

    /**
     * Every activity started here, in start order, so close can destroy them in reverse.
     */
    private val controllers = mutableListOf<ActivityController<*>>()

    /** The customer logs in: the app's session carries the server's token. */
    fun logIn(customerId: String = "C001") {
        GlobalContext.get().get<SessionStore>().accessToken = server.openSession(customerId)
        GlobalContext.get().get<AppConfig>().session.authenticated = true
    }

    fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T {
        // Passing the intent lets the activity read its extras; setup runs create, start,
        // post-create, resume and visible before the activity is returned.
        val controller = if (intent == null) Robolectric.buildActivity(type) else Robolectric.buildActivity(type, intent)
        controllers += controller
        return controller.setup().get()
    }

    /** Starts the activity the intent names, as Android would. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> follow(intent: Intent): T =
        start(Class.forName(intent.component!!.className) as Class<T>, intent)

    /**
     * nextStartedActivity removes the intent it returns from the shadow's queue, so each call
     * consumes one startActivity; the loop waits until one arrives.
     */
    fun next(activity: Activity): Intent {
        var next: Intent? = null
        waitUntil { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    /**
     * Polls for up to 10 000 ms. Each round idles the main looper so that posted work runs, checks
     * the condition, then sleeps 10 ms so background threads can progress. Past the limit, check
     * throws IllegalStateException.
     */
    fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "Timed out waiting for the app" }
            Thread.sleep(10)
        }
    }

    /**
     * Each teardown runs inside runCatching, so one activity that fails to pause, stop or be
     * destroyed doesn't keep the others open.
     */
    fun close() = controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }

    /**
     * Static helpers that the tests import directly to read views and tap them by displayed text.
     */
    companion object {
        /** The texts the view shows, depth first. */
        fun texts(view: View): List<String> = when (view) {
            is RecyclerView -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }

        fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

        /** Taps the view showing this text. */
        fun tap(activity: Activity, text: String) = tap(activity.window.decorView, text)

        /** Taps the view showing this text, inside this one (a dialog's, say). */
        fun tap(root: View, text: String) {
            // Depth-first search for the first TextView whose whole text equals the one given.
            fun find(view: View): View? = when {
                view is TextView && view.text.toString() == text -> view
                view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
                else -> null
            }
            // The failure message lists the texts actually shown, so a mistyped label is easy to
            // see.
            val view = checkNotNull(find(root)) { "No '$text' in ${texts(root)}" }
            // The text often sits inside a clickable row, so the click goes to the nearest view
            // with a click listener, starting with the match itself; first throws if no ancestor
            // has one.
            generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        }
    }
}
