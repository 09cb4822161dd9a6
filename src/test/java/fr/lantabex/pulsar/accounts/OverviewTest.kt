/*
 * Opens the accounts overview as after log-in, through openOverview, against a BankServer shared
 * by the class. The test reads every text once the deposit account shows and checks the customer's
 * name, the account balances and the card totals. It also checks that a professional account is
 * not shown.
 */
package fr.lantabex.pulsar.accounts

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import fr.lantabex.pulsar.accounts.provider.AccountProvider
import io.reactivex.Single
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.BankServer
import unnamed.AppConfig
import unnamed.CustomTabsAccountItem
import unnamed.CustomTabsItem
import unnamed.CustomTabsSelectionPresenterContract
import unnamed.CustomTabsSelectionView
import unnamed.CustomTabsUseCase
import unnamed.PageTarget
import unnamed.RevolvingCreditLoader
import unnamed.RevolvingCreditState
import unnamed.SynthesisRepository
import unnamed.SynthesisBapiRepository
import unnamed.SynthesisEvent
import unnamed.SynthesisFormatter
import unnamed.SynthesisPresenter
import unnamed.TabConfigRepository

/** The accounts overview opened after log-in through its page target, with its accounts and balances. */
@RunWith(RobolectricTestRunner::class)
class OverviewTest : AccountsTestBase() {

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

    @Test
    fun overviewOpensFromItsPageTargetAndShowsTheAccountsWithTheirBalances() {
        val overview = openOverview()

        // The account label shows only once the data has loaded, so every text is read at that
        // point.
        val shown = textsOnceShown(overview, "Compte de dépôt")
        assertTrue(shown.toString(), shown.any { it.contains("Camille") })
        assertTrue(shown.toString(), shown.any { it.contains("Compte de dépôt") })
        // The balance is formatted with a decimal comma and the euro sign.
        assertTrue(shown.any { it.contains("523,45") && it.contains("€") })
        assertTrue(shown.any { it.contains("Visa Premier") && it.contains("182,40") })
        // This customer's overview must not list a professional account.
        assertFalse(shown.any { it.contains("Compte professionnel") })
    }
}
