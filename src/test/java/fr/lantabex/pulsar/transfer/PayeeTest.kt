/*
 * Drives the payee screens under Robolectric against a BankServer shared by the class, then checks
 * both what the screens show and what the server keeps in its JSON data. Each test logs in through
 * TransferScreens and starts an activity. It moves from screen to screen by taking the intent the
 * current screen launched (next) and turning it into the started activity (follow). When a screen
 * returns a result, the test hands it back with receiveResult. Waits go through waitUntil because
 * the screens load their data asynchronously, while the IBAN checks call Validators.ibanValidator
 * directly, without a screen.
 */
package fr.lantabex.pulsar.transfer

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.camera.lifecycle.ProcessCameraProvider
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.mlkit.vision.text.TextRecognition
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.BankServer
import unnamed.R
import unnamed.Validators
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

/** The payees: their list, one added by hand, one deleted; the IBAN checks they rest on. */
@RunWith(RobolectricTestRunner::class)
class PayeeTest {

    /**
     * One server serves the whole class. It is started before the first test and shut down after
     * the last, so changes a test makes to server.data remain for the tests that run after it.
     */
    companion object {
        private val server = BankServer()

        @JvmStatic
        @BeforeClass
        fun startServer() = server.start()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.shutdown()
    }

    /**
     * Built anew for each test instance and closed in tearDown.
     */
    private val screens = TransferScreens(server)

    @After
    fun tearDown() {
        screens.close()
        // Koin is stopped after the screens close so the next test's application can start its own
        // Koin context, since starting one while another is running fails.
        stopKoin()
    }

    /**
     * Reads the server's data rather than the screen, so a test sees what the bank kept. Only
     * payees whose customerId is C001 are returned.
     */
    private fun payees() = server.data.path("payees").filter { it.path("customerId").asText() == "C001" }

    @Test
    fun theListShowsTheCustomersPayees() {
        screens.logIn()
        // The first start is expected to be redirected. next(first) is the intent the list
        // launched, and follow turns it into the onboarding activity.
        val first = screens.start(PayeeListActivity::class.java)
        // The first time, what payees are for is shown first.
        val onboarding = screens.follow<OnBoardingActivity>(screens.next(first))
        assertTrue(texts(onboarding).containsAll(listOf("Vos bénéficiaires", onboarding.getString(R.string.transfer_payee_onboarding_description))))
        assertFalse(texts(onboarding).contains("Aucun bénéficiaire"))
        tap(onboarding, "OK")
        // Started again after OK, the list is expected to open without the onboarding.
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
        // The screen finishes only once the payee is accepted, so the data check below runs on a
        // stored payee.
        screens.waitUntil { screen.isFinishing }
        assertTrue(payees().any { it.path("holderName").asText() == "Jean Dupont" && it.path("iban").asText() == "FR1420041010050500013M02606" })
    }

    @Test
    fun anInvalidIbanIsRefused() {
        screens.logIn()
        val screen = screens.start(NewPayeeActivity::class.java)
        screen.findViewById<EditText>(R.id.transferNewPayeeName)!!.setText("Jean Dupont")
        val iban = screen.findViewById<EditText>(R.id.transferNewPayeeIban)!!
        // This is the same number repairIban turns down in ibansAreCheckedFormattedAndRepaired, so
        // no repair can save it.
        iban.setText("FR7630006000011234567890100")
        tap(screen, "Ajouter un bénéficiaire")
        // No wait is used: the refusal is expected on the tap itself, before anything reaches the
        // server.
        assertFalse(screen.isFinishing)
        assertEquals(screen.getString(R.string.transfer_new_payee_iban_error), iban.error)
    }

    @Test
    fun aPayeeIsDeleted() {
        screens.logIn()
        // The detail screen reads which payee to show from this extra.
        val intent = Intent().putExtra("PAYEE_REFERENCE", "B002")
        val detail = screens.start(PayeeDetailActivity::class.java, intent)
        screens.waitUntil { texts(detail).any { it.contains("SCI Les Tilleuls") } }
        // A click on this view is expected to open an AlertDialog whose positive button confirms
        // the deletion.
        detail.findViewById<android.view.View>(R.id.transferPayeeMakeTransfer)!!.performClick()
        screens.waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The wait ends only when the server no longer holds payee B002.
        screens.waitUntil { payees().none { it.path("id").asText() == "B002" } }
    }

    @Test
    fun aPayeeWithAPlannedTransferShowsItBeforeDeletion() {
        screens.logIn()
        val detail = screens.start(PayeeDetailActivity::class.java, Intent().putExtra("PAYEE_REFERENCE", "B001"))
        screens.waitUntil { texts(detail).any { it.contains("Léa") } }
        detail.findViewById<android.view.View>(R.id.transferPayeeMakeTransfer)!!.performClick()
        screens.waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        // The dialog must name T0003, B001's planned transfer in the server data. Nothing is
        // confirmed, so B001 stays on the server.
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).any { it.contains("T0003") })
        assertTrue(payees().any { it.path("id").asText() == "B001" })
    }

    @Test
    fun ibansAreCheckedFormattedAndRepaired() {
        val validator = Validators.ibanValidator
        // Changing only the last digit from 9 to 8 breaks the check, so the next line refuses it.
        assertTrue(validator.isValid("FR7630006000011234567890189"))
        assertFalse(validator.isValid("FR7630006000011234567890188"))
        // The 27 characters are cut into groups of four from the left, leaving a last group of
        // three: FR76 3000 6000 0112 3456 7890 189.
        assertEquals("FR76 3000 6000 0112 3456 7890 189", validator.format("FR7630006000011234567890189"))
        // Each of the three letters O among the digits is read as a zero, and the result then
        // passes the check.
        assertEquals("FR7630006000011234567890189", validator.repairIban("FR763OOO6000011234567890189"))
        // This number fails the check and contains no letter O to swap, so no repair is returned.
        assertNull(validator.repairIban("FR7630006000011234567890100"))
    }

    /** Opens the payee list and taps this button of its add-payee sheet: the screen it opens. */
    private fun addPayeeBy(button: Int): Pair<PayeeListActivity, Intent> {
        screens.logIn()
        // The onboarding shows the first time only.
        screens.follow<OnBoardingActivity>(screens.next(screens.start(PayeeListActivity::class.java)))
        val list = screens.start(PayeeListActivity::class.java)
        list.findViewById<View>(R.id.newPayeeButton)!!.performClick()
        (ShadowDialog.getLatestDialog() as BottomSheetDialog).findViewById<View>(button)!!.performClick()
        // The intent returned is the one the list launched from the sheet. The caller either
        // follows it or answers it with a result.
        return list to screens.next(list)
    }

    /** A picture of a bank statement (RIB) showing its IBAN (kept for the test: the text read goes with the picture). */
    private val rib: Bitmap by lazy {
        // Built once per test instance and used by both the camera test and the file test. Both
        // expect the IBAN line of this text to reach the new payee form in grouped form.
        Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.WHITE)
            setPixel(7, 5, Color.BLACK)
            TextRecognition.printText(this, "RELEVE D'IDENTITE BANCAIRE\nIBAN FR76 3000 6000 0112 3456 7890 189\nBIC BNPAFRPP")
        }
    }

    /**
     * Follows the intent the list launches once the scanner's or picker's result is handed back,
     * then reads the IBAN field of the new payee screen.
     */
    private fun newPayeeIban(list: PayeeListActivity): String =
        screens.follow<NewPayeeActivity>(screens.next(list)).findViewById<EditText>(R.id.transferNewPayeeIban)!!.text.toString()

    @Test
    fun anIbanScannedWithTheCameraFillsTheNewPayee() {
        // The permission is granted first so the scanner can open the camera without asking for
        // it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val (list, scan) = addPayeeBy(R.id.buttonNewPayeeScan)
        val scanner = screens.follow<Activity>(scan)
        val camera = ProcessCameraProvider.getInstance(scanner).get()
        screens.waitUntil {
            // A frame of the picture is fed on each poll until the scanner finishes, so a scanner
            // needing several frames gets them. No frame is fed once it is finishing.
            if (!scanner.isFinishing) camera.takeFrame(rib)
            scanner.isFinishing
        }
        // The scanner's result code and intent are handed back to the list explicitly, since the
        // test delivers results between activities itself.
        shadowOf(list).receiveResult(scan, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        assertEquals("FR76 3000 6000 0112 3456 7890 189", newPayeeIban(list))
    }

    /** The documents app the customer picks a file in: a picture (PNG). */
    class PickedDocuments : ContentProvider() {
        override fun onCreate() = true
        /**
         * Every uri is reported as a PNG picture. query returns no cursor and nothing can be
         * written, so the bytes come only from the stream the test registers.
         */
        override fun getType(uri: Uri) = "image/png"
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?) = 0
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun anIbanReadInAPickedPictureFillsTheNewPayee() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // Registered under documents.test, the authority of the uri below.
        Robolectric.setupContentProvider(PickedDocuments::class.java, "documents.test")
        val file = Uri.parse("content://documents.test/rib.png")
        // PNG is lossless and ignores the quality argument, so these bytes encode the picture
        // exactly.
        val png = ByteArrayOutputStream().also { rib.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // Opening this uri through the application's resolver yields the PNG bytes.
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStream(file, ByteArrayInputStream(png))

        val (list, pick) = addPayeeBy(R.id.buttonNewPayeeFile)
        // Picking a file must launch ACTION_GET_CONTENT. The test answers with RESULT_OK and the
        // uri as data, as a document picker would.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK, Intent().setData(file))
        assertEquals("FR76 3000 6000 0112 3456 7890 189", newPayeeIban(list))
    }
}
