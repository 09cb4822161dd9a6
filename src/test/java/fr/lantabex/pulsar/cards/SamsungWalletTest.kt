/*
 * Checks the wallet screen's two outcomes against the local bank server: a wallet that is ready,
 * and one the device does not support. The wallet's status is held by the WalletStorage instance
 * in Koin, so setting it before the screen starts decides what the screen shows. stopKoin after
 * each test drops that change.
 */
package fr.lantabex.pulsar.cards

import android.widget.Button
import fr.lantabex.pulsar.cards.ui.samsung.SamsungPayActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.BankServer
import unnamed.SamsungPayWallet
import unnamed.WalletStorage

/** The Samsung Pay wallet's session events, on its screen, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class SamsungWalletTest {

    companion object {
        /**
         * One server for the class, with no data reset, since neither test edits its data.
         */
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
    fun aReadyWalletShowsActivatedAndLeavingEndsTheSession() {
        val screen = start(SamsungPayActivity::class.java)
        waitFor { texts(screen).contains(screen.getString(R.string.card_samsung_activated)) }

        // On the ready wallet, the secondary button ends the session, and the screen then
        // finishes.
        screen.findViewById<Button>(R.id.cardListSecondary).performClick()
        waitFor { screen.isFinishing }
    }

    @Test
    fun aWalletMissingFromTheDeviceShowsUnavailable() {
        // The status is set before the start, so the screen reads it while loading.
        GlobalContext.get().get<WalletStorage>().wallet.status = SamsungPayWallet.Status.NOT_SUPPORTED
        val screen = start(SamsungPayActivity::class.java)

        waitFor { texts(screen).contains(screen.getString(R.string.card_samsung_unavailable)) }
        // Unlike the ready case, an unsupported wallet leaves the screen open.
        assertTrue(!screen.isFinishing)
    }
}
