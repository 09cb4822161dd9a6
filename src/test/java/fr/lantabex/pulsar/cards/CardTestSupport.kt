package fr.lantabex.pulsar.cards

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import io.reactivex.Single
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.BankServer
import unnamed.AppConfig
import unnamed.SecurPassSource
import unnamed.SecurPassState
import unnamed.SessionStore

/** Opens a session of the customer on the server stand-in, in the app's Koin. */
fun logIn(server: BankServer, customerId: String = "C001") {
    val koin = GlobalContext.get()
    // SecurPass is a device SDK that another feature provides: here it is enrolled on this device.
    loadKoinModules(module {
        single<SecurPassSource> {
            object : SecurPassSource {
                override fun getStatus(resetCache: Boolean) = Single.just(SecurPassState(isActivated = true, isEnrolled = true))
                override fun getSource() = "device"
            }
        }
    })
    koin.get<AppConfig>().session.authenticated = true
    koin.get<SessionStore>().accessToken = server.openSession(customerId)
}

/** Runs the main looper until the condition holds (the server answers on another thread). */
fun waitFor(timeoutMs: Long = 5000, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        check(System.currentTimeMillis() < deadline) { "Timed out" }
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

fun <T : Activity> start(type: Class<T>, intent: Intent = Intent()): T =
    Robolectric.buildActivity(type, intent.setClassName("fr.lantabex.pulsar", type.name)).setup().get()

/** The texts shown under the view. */
fun texts(view: View): List<String> = when (view) {
    is TextView -> if (view.isShown && view.text.isNotEmpty()) listOf(view.text.toString()) else emptyList()
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

fun texts(activity: Activity): List<String> = texts(activity.window.decorView)
