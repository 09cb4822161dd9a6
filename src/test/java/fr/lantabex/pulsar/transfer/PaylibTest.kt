package fr.lantabex.pulsar.transfer

import android.widget.TextView
import fr.lantabex.pulsar.transfer.TransferScreens.Companion.texts
import fr.lantabex.pulsar.transfer.ui.ptopconditiondetail.TransferPtoPConditionDetailActivity
import fr.lantabex.pulsar.transfer.ui.wise.currencylist.WiseCurrencyListActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.BankServer
import unnamed.R
import java.io.File

/** The terms of the transfers to a phone number, and the currencies of an international transfer. */
@RunWith(RobolectricTestRunner::class)
class PaylibTest {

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
    fun theTermsAreDownloadedFromTheBank() {
        screens.logIn()
        val terms = screens.start(TransferPtoPConditionDetailActivity::class.java)
        val document = terms.findViewById<TextView>(R.id.transferCguDocument)!!
        screens.waitUntil { document.text.toString() == "cgu.pdf" }
        assertTrue(File(terms.cacheDir, "cgu.pdf").readBytes().decodeToString(endIndex = 4) == "%PDF")
    }

    @Test
    fun theCurrenciesAreListed() {
        screens.logIn()
        val list = screens.start(WiseCurrencyListActivity::class.java)
        screens.waitUntil { texts(list).any { it.contains("USD") } }
    }
}
