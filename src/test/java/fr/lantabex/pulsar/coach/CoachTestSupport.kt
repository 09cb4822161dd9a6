package fr.lantabex.pulsar.coach

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import fr.lantabex.pulsar.accountssdk.ui.periodselection.PeriodGranularity
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.BankServer
import unnamed.AppConfig
import unnamed.PagingPeriodManager
import unnamed.SessionStore
import java.time.LocalDate

/** Shared steps of the coach's tests: a session on the server stand-in, a fixed period, screens and their texts. */
object CoachTestSupport {

    /** Opens the session of customer C001 and fixes the analysed periods at that month (May 2024: the last month of the unmoved data). */
    fun logIn(server: BankServer, month: LocalDate = LocalDate.of(2024, 5, 15)) {
        GlobalContext.get().get<SessionStore>().accessToken = server.openSession("C001")
        GlobalContext.get().get<AppConfig>().session.apply {
            authenticated = true
            userId = "12345678"
        }
        loadKoinModules(module {
            factory { PagingPeriodManager(month, LocalDate.of(2023, 1, 1), LocalDate.of(2024, 5, 31), PeriodGranularity.MONTH) }
        })
    }

    fun <T : Activity> start(type: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(type, intent).setup()

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** The visible texts under the view, in order. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    /** Taps the first visible view showing that text (or the row holding it). */
    fun click(activity: Activity, text: String) {
        var view: View? = find(activity.window.decorView, text) ?: error("no \"$text\" in ${texts(activity)}")
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        checkNotNull(view) { "nothing to tap at \"$text\"" }.performClick()
    }

    private fun find(view: View, text: String): View? = when {
        view.visibility != View.VISIBLE -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** The activity the screen started last, built and shown. */
    fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent = checkNotNull(shadowOf(from).nextStartedActivity) { "no screen opened" }
        check(intent.component?.className == type.name) { "opened ${intent.component?.className}" }
        return start(type, intent).get()
    }

    /** Flips the switch of the row showing that label. */
    fun toggle(activity: Activity, label: String) {
        var row: View? = find(activity.window.decorView, label) ?: error("no \"$label\" in ${texts(activity)}")
        while (row != null && switchIn(row) == null) row = row.parent as? View
        checkNotNull(row?.let { switchIn(it) }) { "no switch at \"$label\"" }.performClick()
    }

    private fun switchIn(view: View): android.widget.CompoundButton? = when (view) {
        is android.widget.CompoundButton -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { switchIn(view.getChildAt(it)) }
        else -> null
    }
}
