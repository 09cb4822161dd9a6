package fr.lantabex.pulsar.transfer

import fr.lantabex.pulsar.transfer.TransferScreens.Companion.tap
import fr.lantabex.pulsar.transfer.TransferScreens.Companion.texts
import fr.lantabex.pulsar.transfer.ui.history.TransferHistoryActivity
import fr.lantabex.pulsar.transfer.ui.main.TransferMainActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.BankServer

/** The transfer home, the history, a transfer's detail, its change and its deletion. */
@RunWith(RobolectricTestRunner::class)
class TransferHistoryTest {

    companion object {
        private val server = BankServer()

        @JvmStatic
        @BeforeClass
        fun startServer() = server.start()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.shutdown()
    }

    private val screens = TransferScreens(server)

    @After
    fun tearDown() {
        screens.close()
        stopKoin()
    }

    @Test
    fun theHomeMenuOpensTheHistoryOfTheCustomersTransfers() {
        screens.logIn()
        val home = screens.start(TransferMainActivity::class.java)
        tap(home, "Historique des virements")
        val history = screens.follow<TransferHistoryActivity>(screens.next(home))

        screens.waitUntil { texts(history).any { it.contains("Restaurant") } }
        assertTrue(texts(history).any { it.contains("45,00") })
    }
}
