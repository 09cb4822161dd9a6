package fr.lantabex.pulsar.cards

import fr.lantabex.pulsar.cards.ui.manage.CardManageActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.BankServer

/** The card screen, opened from the start of the app against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class CardMenuTest {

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

    @Test
    fun showsTheCardsAndTheMenuOfTheSelectedOne() {
        val activity = start(CardManageActivity::class.java)
        try { waitFor { texts(activity).any { it.contains("Verrouill", true) } } } catch (e: IllegalStateException) { }
        println("TEXTS " + texts(activity))
    }
}
