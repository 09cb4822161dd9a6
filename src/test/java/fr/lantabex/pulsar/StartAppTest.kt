/*
 * Starts the app from the manifest's launch intent under Robolectric against a BankServer and
 * checks where the start leads. It may hand on to the log-in activity, show a start-up error that
 * retries, show a mandatory or optional update dialog, show a full waiting room, or follow a deep
 * link. Servers and activity controllers made by a test are kept in lists, so tearDown can take
 * them down whatever the test did. The app's requests run off the main thread, so waitUntil idles
 * the main looper and polls a condition for at most ten seconds. Dialogs and started intents are
 * read through Robolectric shadows.
 */
package fr.lantabex.pulsar

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.fasterxml.jackson.databind.node.ObjectNode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.BankServer
import java.io.File

/**
 * The start of the app, as Android starts it: the Application and the launcher activity of the
 * manifest, against the bank's server stand-in. Run with -Dstart.print=true, the start up to the
 * screen it hands on to is shown: that screen's visible texts are printed and its picture written
 * to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
class StartAppTest {

    /**
     * Every server made through server() is added here so tearDown shuts it; a test that shuts one
     * itself removes it first.
     */
    private val servers = mutableListOf<BankServer>()
    /**
     * Every activity built through start() is added here so tearDown can run it through pause,
     * stop and destroy.
     */
    private val controllers = mutableListOf<ActivityController<*>>()

    @After
    fun tearDown() {
        // Activities are destroyed before Koin is stopped, so their teardown still runs with the
        // app's modules loaded; servers are shut last.
        controllers.forEach { it.pause().stop().destroy() }
        stopKoin()
        servers.forEach { it.shutdown() }
    }

    @Test
    fun startWithTheServerUpHandsOnToTheLogIn() {
        server().start()

        val start = launch()
        if (PRINT) show(start)
        // nextStartedActivity pops the intent from the shadow's queue, so a second read would not
        // see it again.
        val login = waitForNextActivity(start)

        assertEquals(LOGIN_ACTIVITY, login.component?.className)
        // The launcher activity finishes itself once it has handed on.
        assertTrue(start.isFinishing)
        if (PRINT) followAndShow(login)
    }

    @Test
    fun startWithTheServerDownShowsTheStartUpErrorAndRetries() {
        // Starting a server and shutting it at once gives a port with nothing listening, so the
        // app's first request fails.
        val down = server().apply { start() }
        val port = down.port
        down.shutdown()
        // Removed so tearDown does not shut this server a second time.
        servers.remove(down)

        val start = launch()
        val error = waitForDialog()
        assertEquals(text(R.string.informations_unavailable), error.message())
        // While the error shows, the start has not handed on to any screen.
        assertNull(shadowOf(start).nextStartedActivity)

        // A new server on the same port, so the retry that the positive button triggers finds a
        // server where the first attempt found none.
        server().start(port)
        error.click(DialogInterface.BUTTON_POSITIVE)

        assertEquals(LOGIN_ACTIVITY, waitForNextActivity(start).component?.className)
    }

    @Test
    fun mandatoryUpdateCannotBeDismissed() {
        val server = server()
        // A minimum of 2.0.0 above the installed 1.0.0, as the expected message shows, makes the
        // update mandatory.
        server.setParameter("MIN_APP_VERSION", "2.0.0")
        server.start()

        val start = launch()
        val update = waitForDialog()
        assertEquals(text(R.string.update_required_message) + "\n\n" + "Version installée : 1.0.0 – version minimale : 2.0.0", update.message())
        // A mandatory update offers no way to skip it: the negative button is not shown, and back
        // leaves the dialog up.
        assertFalse(update.getButton(DialogInterface.BUTTON_NEGATIVE).isShown)
        update.onBackPressed()
        idle()
        assertTrue(update.isShowing)

        update.click(DialogInterface.BUTTON_POSITIVE)
        // The positive button opens the store page of the app's package; exactly one intent is
        // started, and the start screen stays open.
        val store = shadowOf(start).nextStartedActivity
        assertEquals(Uri.parse("market://details?id=fr.lantabex.pulsar"), store.data)
        assertNull(shadowOf(start).nextStartedActivity)
        assertFalse(start.isFinishing)
    }

    @Test
    fun optionalUpdateCanBeDismissedAndTheStartGoesOn() {
        val server = server()
        // A latest version above the installed one with no raised minimum gives an update that the
        // negative button can dismiss.
        server.setParameter("LATEST_APP_VERSION", "1.1")
        server.start()

        val start = launch()
        waitForDialog().click(DialogInterface.BUTTON_NEGATIVE)

        assertEquals(LOGIN_ACTIVITY, waitForNextActivity(start).component?.className)
    }

    @Test
    fun fullWaitingRoomHoldsTheUserBack() {
        val server = server()
        (server.data.get("waitingRoom") as ObjectNode).put("capacity", 0)
        server.start()

        val start = launch()
        waitForDialog().click(DialogInterface.BUTTON_POSITIVE)

        // Confirming the waiting-room dialog closes the start without opening any other screen.
        assertTrue(start.isFinishing)
        assertNull(shadowOf(start).nextStartedActivity)
    }

    @Test
    fun deepLinkWithNoScreenFallsBackToTheLogIn() {
        server().start()

        // A deep link whose host matches no screen, so the start goes to the log-in as it would
        // without a link.
        val start = launch(Uri.parse("pulsar://nowhere?id=1"))

        assertEquals(LOGIN_ACTIVITY, waitForNextActivity(start).component?.className)
    }

    /**
     * Each server is recorded as it is made, even before it is started.
     */
    private fun server() = BankServer().also { servers += it }

    /** Sets one of the app's digital parameters that the server gives. */
    private fun BankServer.setParameter(name: String, value: String) {
        (data.get("digitalParameters").first { it.path("name").asText() == name } as ObjectNode).put("value", value)
    }

    /** The launcher activity of the manifest, started as the launcher starts it, on a device online. */
    private fun launch(data: Uri? = null): Activity {
        // Every launch marks the active network as having internet, so the app sees the device
        // online before it makes any request.
        val context = RuntimeEnvironment.getApplication()
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        // The intent the launcher would send, with the deep link as its data when one is given.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!.setData(data)
        return start(intent)
    }

    private fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        // setup() takes the activity through create, start and resume, as a real launch would.
        val controller = Robolectric.buildActivity(type, intent).setup()
        controllers += controller
        return controller.get()
    }

    private fun waitForNextActivity(activity: Activity): Intent {
        var next: Intent? = null
        // The condition keeps the popped intent in next, because the shadow will not hand it out
        // again.
        waitUntil { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    private fun waitForDialog(): AlertDialog {
        // A dialog can already be the latest one before it shows, so the wait is only over once it
        // is showing.
        waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    /** Runs the main thread until the condition holds (the app's requests run on other threads). */
    private fun waitUntil(condition: () -> Boolean) {
        // Each round runs the main looper's pending work and then checks the condition. After ten
        // seconds check throws an IllegalStateException, and the 10 ms sleep gives the request
        // threads time between rounds.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "Timed out waiting for the app" }
            Thread.sleep(10)
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    private fun AlertDialog.click(button: Int) {
        // The main looper is idled after the click so that work posted by the button's listener
        // runs before the test goes on.
        getButton(button).performClick()
        idle()
    }

    /**
     * android.R.id.message is the TextView that AlertDialog uses to show its message.
     */
    private fun AlertDialog.message() = findViewById<TextView>(android.R.id.message)!!.text.toString()

    /** Follows the screens the start hands on to, from next, as long as they are in this build, and shows the last. */
    private fun followAndShow(first: Intent) {
        // Only screens whose class loads are started. The walk stops at an intent with no
        // component, at a class that is missing from the build, or at a screen that does not
        // finish.
        var current: Activity? = null
        var next: Intent? = first
        while (next != null) {
            val name = next.component?.className ?: break
            if (runCatching { Class.forName(name) }.isFailure) {
                println("The start hands on to $name, which is not in this build.")
                break
            }
            val screen = start(next)
            current = screen
            idle()
            // peekNextStartedActivity reads the next intent without popping it. Only a screen that
            // finishes itself is taken as handing on.
            next = if (screen.isFinishing) shadowOf(screen).peekNextStartedActivity() else null
        }
        current?.let(::show)
    }

    private fun show(activity: Activity) {
        idle()
        // Dialogs that have been dismissed are left out of the texts and the picture.
        val dialogs = ShadowDialog.getShownDialogs().filter(Dialog::isShowing)
        println("---- ${activity.javaClass.simpleName} ----")
        ScreenShot.visibleTexts(activity, dialogs).forEach(::println)
        // The path is resolved against the working directory of the test run.
        val file = File(System.getProperty("user.dir"), SCREENSHOT)
        ScreenShot.write(activity, dialogs, file)
        println("---- screenshot: $file ----")
    }

    private companion object {
        const val LOGIN_ACTIVITY = "fr.lantabex.pulsar.login.ui.login.LoginActivity"
        const val SCREENSHOT = "target/start-screen.png"
        /**
         * Read once, when the class is loaded; any value other than "true" leaves printing off.
         */
        val PRINT = System.getProperty("start.print") == "true"
    }
}
