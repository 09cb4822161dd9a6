/*
 * One Robolectric test opens the app-update screen with a stub bank server running for the class
 * and clicks its button. It then checks the latest toast text and the intent that was started.
 * Koin is stopped after the test.
 */
package fr.lantabex.pulsar.settings

import android.content.Intent
import android.widget.Button
import fr.lantabex.pulsar.contact.ui.reportbug.update.UpdateAppActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.BankServer
import unnamed.R

/** The app-update prompt: its button tells the user and opens the app's page in the store. */
@RunWith(RobolectricTestRunner::class)
class UpdateAppTest {

    companion object {
        private val server = BankServer()

        @JvmStatic
        @BeforeClass
        fun startServer() = server.start()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.shutdown()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun theButtonOpensTheStore() {
        val activity = Robolectric.buildActivity(UpdateAppActivity::class.java).setup().get()

        activity.requireViewById<Button>(R.id.update_app_button).performClick()

        // ShadowToast gives the text of the most recent toast, so this fails if a later toast
        // replaced the expected one.
        assertEquals(activity.getString(R.string.update_app_opening_store), ShadowToast.getTextOfLatestToast())
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The store link uses the market scheme built from the activity's own package name.
        assertEquals("market://details?id=${activity.packageName}", store.dataString)
    }
}
