package fr.lantabex.pulsar.cards

import android.app.Activity
import android.content.Intent
import android.view.View
import fr.lantabex.pulsar.cards.ui.manage.CardManageActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.BankServer
import unnamed.CardNavigator

/** The card screens that the card menu opens, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class CardScreensTest {

    companion object {
        private val server = BankServer()

        @JvmStatic
        @BeforeClass
        fun startServer() = server.start()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.shutdown()
    }

    @Before
    fun setUp() = logIn(server)

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun openCards(): CardManageActivity {
        val activity = start(CardManageActivity::class.java)
        waitFor { texts(activity).contains("Verrouillage temporaire") }
        return activity
    }

    /** Starts the activity that the given one asked for. */
    private fun next(from: Activity): Activity {
        val intent: Intent = shadowOf(from).nextStartedActivity
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun theLimitsRowShowsTheCardLimitsAndWhatWasUsed() {
        val cards = openCards()
        cards.window.decorView.findViewWithTag<View>("THRESHOLDS").performClick()

        val limits = next(cards)
        waitFor { texts(limits).any { it.contains("3 000") || it.contains("3000") } }

        val shown = texts(limits).joinToString("\n")
        assertTrue(shown, shown.contains("800"))
    }

    @Test
    fun aFunctionNotAllowedNamesTheRepresentatives() {
        val cards = openCards()
        CardNavigator.INSTANCE.openFeatureNotAllowed(cards, "LOCKING", true)

        val screen = next(cards)
        waitFor { texts(screen).any { it.contains("Paul Martin") } }

        val shown = texts(screen).joinToString("\n")
        assertTrue(shown, shown.contains("M. Paul Martin") && shown.contains("Mme Claire Durand"))
    }

    @Test
    fun revealsTheSecretCodeCipheredByTheBank() {
        val cards = openCards()
        CardNavigator.INSTANCE.openSecretCode(cards, "CB001", false)

        val screen = next(cards)
        waitFor { texts(screen).any { it.contains("4821") } }
    }
}
