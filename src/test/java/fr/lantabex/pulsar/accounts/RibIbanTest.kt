/*
 * Opens RibIbanActivity directly with an account id after logIn, whose schedulers run in place,
 * against a BankServer shared by the class. The tests check the IBAN and each RIB part, the copy
 * to the clipboard, and the PDF that is opened and shared through chooser intents. They also check
 * that an account without a RIB shows that it is unavailable.
 */
package fr.lantabex.pulsar.accounts

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import fr.lantabex.pulsar.accounts.ui.ribiban.RibIbanActivity
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.BankServer
import unnamed.R

/** Show, copy, download and share an account's RIB/IBAN. */
@RunWith(RobolectricTestRunner::class)
class RibIbanTest : AccountsTestBase() {

    companion object {
        private val bank = BankServer()

        @JvmStatic
        @BeforeClass
        fun startServer() = bank.start()

        @JvmStatic
        @AfterClass
        fun stopServer() = bank.shutdown()
    }

    /**
     * Hands the base class the shared server.
     */
    override val server get() = bank

    /**
     * Runs three seconds of main-looper time, so delayed work posted by the screen also runs.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

    private fun open(accountId: String): RibIbanActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), RibIbanActivity::class.java)
            .putExtra(RibIbanActivity.EXTRA_ACCOUNT_ID, accountId)
        // The looper is idled after setup so the screen has shown its loaded data before the test
        // reads it.
        return Robolectric.buildActivity(RibIbanActivity::class.java, intent).setup().get().also { idle() }
    }

    private fun RibIbanActivity.text(id: Int) = requireViewById<TextView>(id).text.toString()

    @Test
    fun showsTheRibThenCopiesTheIbanAndDownloadsAndSharesThePdf() {
        logIn()
        val rib = open("A001")

        // The IBAN is read from the rowValue view inside the IBAN row.
        assertEquals("FR7699999000010001234560146", rib.requireViewById<View>(R.id.ibanRow).requireViewById<TextView>(R.id.rowValue).text.toString())
        assertEquals("99999", rib.text(R.id.bankCode))
        assertEquals("00001", rib.text(R.id.branchCode))
        assertEquals("00012345601", rib.text(R.id.accountNumber))
        assertEquals("46", rib.text(R.id.ribKey))

        // Clicking the IBAN row puts the IBAN on the clipboard as the first item of the clip.
        rib.requireViewById<View>(R.id.ibanRow).performClick()
        val clipboard = rib.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("FR7699999000010001234560146", clipboard.primaryClip!!.getItemAt(0).text.toString())

        rib.requireViewById<View>(R.id.download).performClick()
        idle()
        // The started intent is a chooser, and the intent it offers sits in EXTRA_INTENT: here a
        // view of a PDF.
        val opened = shadowOf(rib).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("application/pdf", opened.type)

        rib.requireViewById<View>(R.id.share).performClick()
        idle()
        val shared = shadowOf(rib).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, shared.action)
        // The PDF is written in the cache directory as rib_ plus the account id, and it starts
        // with the PDF header.
        assertTrue(java.io.File(rib.cacheDir, "rib_A001.pdf").readText().startsWith("%PDF"))
    }

    @Test
    fun anAccountWithoutRibShowsItIsUnavailable() {
        logIn()
        // Account A004 has no RIB, so the unavailability view is visible.
        val rib = open("A004")
        assertEquals(View.VISIBLE, rib.requireViewById<View>(R.id.unavailability).visibility)
    }
}
