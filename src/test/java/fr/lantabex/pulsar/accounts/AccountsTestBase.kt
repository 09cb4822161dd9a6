package fr.lantabex.pulsar.accounts

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.time.Duration
import org.junit.After
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.BankServer
import unnamed.AppConfig
import unnamed.PageTarget
import unnamed.SynthesisBapiRepository
import unnamed.Scheduler
import unnamed.SessionStore

/**
 * What the accounts tests share: the app started by Robolectric with its own Application (Koin
 * from appModules()), a session of a customer of the server stand-in, and (for presenters tested
 * without their screen) the app's schedulers run in place so that each answers before the call
 * returns; screens keep the app's own schedulers.
 */
abstract class AccountsTestBase {

    protected abstract val server: BankServer

    protected val koin get() = GlobalContext.get()

    protected fun logIn(customerId: String = "C001", runInPlace: Boolean = true) {
        if (runInPlace) loadKoinModules(module {
            single<Scheduler> {
                object : Scheduler {
                    override fun io() = Schedulers.trampoline()
                    override fun mainThread() = Schedulers.trampoline()
                    override fun computation() = Schedulers.trampoline()
                }
            }
        })
        koin.get<AppConfig>().session.authenticated = true
        koin.get<SessionStore>().accessToken = server.openSession(customerId)
    }

    /** Opens the accounts overview as the home screen does after log-in, through its page target. */
    protected fun openOverview(): Activity {
        RxJavaPlugins.setErrorHandler { lostErrors += it }
        logIn(runInPlace = false)
        koin.get<SynthesisBapiRepository>().checkSynthesis("12345678").blockingGet()
        val home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        koin.get<AppConfig>().navigate(home, PageTarget.ACCOUNTS_SYNTHESIS)
        return next(home)
    }

    /** Starts the activity that [from] asked for, as Android would. */
    protected fun next(from: Activity): Activity {
        val intent = shadowOf(from).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().also { started[it.get()] = it }.get()
    }

    private val started = mutableMapOf<Activity, ActivityController<Activity>>()

    /** Brings [activity] (started by [next]) back to the front, as when the screen it opened closes. */
    protected fun backTo(activity: Activity) {
        started.getValue(activity).pause().resume()
    }

    /** The texts on screen once [expected] shows (screens load their data off the main thread). */
    protected fun textsOnceShown(activity: Activity, expected: String): List<String> {
        waitUntil { texts(activity.window.decorView).any { it.contains(expected) } }
        return texts(activity.window.decorView)
    }

    /** Whether [done] comes true within a few seconds of the main thread running. */
    protected fun waitUntil(done: () -> Boolean): Boolean {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return true
            Thread.sleep(50)
        }
        return false
    }

    /** Taps the row that shows [text] (within [root]) once it shows. */
    protected fun tap(activity: Activity, text: String, root: View = activity.window.decorView) {
        val shown = textsOnceShown(activity, text)
        var view: View? = find(root, text)
        while (view != null && !view.isClickable) view = view.parent as? View
        checkNotNull(view) { "Nothing to tap on \"$text\" among $shown" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun find(view: View, text: String): View? = when (view) {
        is TextView -> view.takeIf { it.text.toString().contains(text) }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** The views of [type] under [view]. */
    protected fun <T : View> all(view: View, type: Class<T>): List<T> = when {
        type.isInstance(view) -> listOf(type.cast(view))
        view is ViewGroup -> (0 until view.childCount).flatMap { all(view.getChildAt(it), type) }
        else -> emptyList()
    }

    protected fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Errors of the screens that reached no subscriber (on a device they end the app). */
    private val lostErrors = mutableListOf<Throwable>()

    @After
    fun stopApp() {
        stopKoin()
        RxJavaPlugins.setErrorHandler(null)
        lostErrors.firstOrNull()?.let { throw AssertionError("A screen failed: $it", it) }
    }
}
