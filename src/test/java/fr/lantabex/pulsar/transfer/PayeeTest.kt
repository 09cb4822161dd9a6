package fr.lantabex.pulsar.transfer

import android.content.Intent
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import fr.lantabex.pulsar.transfer.TransferScreens.Companion.tap
import fr.lantabex.pulsar.transfer.TransferScreens.Companion.texts
import fr.lantabex.pulsar.transfer.ui.newpayee.NewPayeeActivity
import fr.lantabex.pulsar.transfer.ui.onboarding.OnBoardingActivity
import fr.lantabex.pulsar.transfer.ui.payee.PayeeListActivity
import fr.lantabex.pulsar.transfer.ui.payeedetail.PayeeDetailActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.BankServer
import unnamed.R
import unnamed.Validators

/** The payees: their list, one added by hand, one deleted; the IBAN checks they rest on. */
@RunWith(RobolectricTestRunner::class)
class PayeeTest {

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

    private fun payees() = server.data.path("payees").filter { it.path("customerId").asText() == "C001" }

    @Test
    fun theListShowsTheCustomersPayees() {
        screens.logIn()
        val first = screens.start(PayeeListActivity::class.java)
        // The first time, what payees are for is shown first.
        val onboarding = screens.follow<OnBoardingActivity>(screens.next(first))
        tap(onboarding, "OK")
        val list = screens.start(PayeeListActivity::class.java)
        // A payee with a nickname shows under it.
        screens.waitUntil { texts(list).containsAll(listOf("Léa", "SCI Les Tilleuls")) }
        assertFalse(texts(list).contains("Fournitures Bernard"))
    }

    @Test
    fun aPayeeAddedByHandIsKeptByTheBank() {
        screens.logIn()
        val screen = screens.start(NewPayeeActivity::class.java)
        screen.findViewById<EditText>(R.id.transferNewPayeeName)!!.setText("Jean Dupont")
        // A letter O typed for a zero is repaired.
        screen.findViewById<EditText>(R.id.transferNewPayeeIban)!!.setText("FR14 2004 1010 O505 0001 3M02 606")
        tap(screen, "Ajouter un bénéficiaire")
        screens.waitUntil { screen.isFinishing }
        assertTrue(payees().any { it.path("holderName").asText() == "Jean Dupont" && it.path("iban").asText() == "FR1420041010050500013M02606" })
    }

    @Test
    fun anInvalidIbanIsRefused() {
        screens.logIn()
        val screen = screens.start(NewPayeeActivity::class.java)
        screen.findViewById<EditText>(R.id.transferNewPayeeName)!!.setText("Jean Dupont")
        val iban = screen.findViewById<EditText>(R.id.transferNewPayeeIban)!!
        iban.setText("FR7630006000011234567890100")
        tap(screen, "Ajouter un bénéficiaire")
        assertFalse(screen.isFinishing)
        assertEquals(screen.getString(R.string.transfer_new_payee_iban_error), iban.error)
    }

    @Test
    fun aPayeeIsDeleted() {
        screens.logIn()
        val intent = Intent().putExtra("PAYEE_REFERENCE", "B002")
        val detail = screens.start(PayeeDetailActivity::class.java, intent)
        screens.waitUntil { texts(detail).any { it.contains("SCI Les Tilleuls") } }
        detail.findViewById<android.view.View>(R.id.transferPayeeMakeTransfer)!!.performClick()
        screens.waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        screens.waitUntil { payees().none { it.path("id").asText() == "B002" } }
    }

    @Test
    fun ibansAreCheckedFormattedAndRepaired() {
        val validator = Validators.ibanValidator
        assertTrue(validator.isValid("FR7630006000011234567890189"))
        assertFalse(validator.isValid("FR7630006000011234567890188"))
        assertEquals("FR76 3000 6000 0112 3456 7890 189", validator.format("FR7630006000011234567890189"))
        assertEquals("FR7630006000011234567890189", validator.repairIban("FR763OOO6000011234567890189"))
        assertNull(validator.repairIban("FR7630006000011234567890100"))
    }
}
