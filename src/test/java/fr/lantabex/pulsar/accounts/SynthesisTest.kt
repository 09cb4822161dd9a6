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

/** The accounts overview: discreet mode, custom tabs, revolving credit and the account provider answering overview events. */
@RunWith(RobolectricTestRunner::class)
class SynthesisTest : AccountsTestBase() {

    companion object {
        private val bank = BankServer()

        @JvmStatic
        @BeforeClass
        fun startServer() = bank.start()

        @JvmStatic
        @AfterClass
        fun stopServer() = bank.shutdown()
    }

    override val server get() = bank

    /** Logs in as the app does: the session, then the synthesis views that set the kind of overview. */
    private fun logInWithSynthesis(customerId: String = "C001") {
        logIn(customerId)
        koin.get<SynthesisBapiRepository>().checkSynthesis(if (customerId == "C001") "12345678" else "87654321").blockingGet()
    }

    @Test
    fun discreetModeIsTurnedOnAndOff() {
        logInWithSynthesis()
        val formatter = koin.get<SynthesisFormatter>()
        val presenter = koin.get<SynthesisPresenter>()

        presenter.setDiscreetMode(true)
        assertTrue(formatter.isDiscreet)
        presenter.handleDiscreetMode()
        assertFalse(formatter.isDiscreet)
    }

    @Test
    fun aCustomTabIsCreatedThenTheTabsAreReordered() {
        logInWithSynthesis()
        val tabs = koin.get<CustomTabsUseCase>()
        tabs.observeLoading().blockingAwait()

        tabs.setName("Épargne")
        assertFalse(tabs.canSave())
        var listed: List<CustomTabsItem> = emptyList()
        var closed = false
        val selection = koin.get<CustomTabsSelectionPresenterContract>()
        selection.attachView(object : CustomTabsSelectionView {
            override fun showItems(items: List<CustomTabsItem>) { listed = items }
            override fun setValidateEnabled(enabled: Boolean) = Unit
            override fun close() { closed = true }
        })
        selection.start()
        assertEquals(setOf("A001", "A002"), listed.filterIsInstance<CustomTabsAccountItem>().map { it.id }.toSet())
        selection.onAccountClicked("A002")
        selection.onOkClicked()
        assertTrue(closed && tabs.canSave())
        tabs.observeSaving().blockingAwait()
        assertEquals(listOf("Tous mes comptes", "Épargne"), tabs.getTabs().map { it.name })

        tabs.setName("épargne")
        assertFalse(tabs.canSave())

        tabs.saveOrder(tabs.getTabs().map { it.id }.reversed()).blockingAwait()
        assertEquals(listOf("Épargne", "Tous mes comptes"), koin.get<TabConfigRepository>().loadTabs().blockingGet().map { it.name })
        tabs.saveOrder(tabs.getTabs().map { it.id }.reversed()).blockingAwait()
    }

    @Test
    fun accountProviderAnswersOverviewEvents() {
        logInWithSynthesis()
        val registry = koin.get<AccountProvider>().createRegistration()
        var answer: Single<SynthesisEvent.Result>? = null

        registry.dispatch(SynthesisEvent("A001") { answer = it })
        assertEquals("Compte de dépôt", answer!!.blockingGet().title)

        registry.dispatch(SynthesisEvent("A003") { answer = it })
        answer!!.test().assertError(NoSuchElementException::class.java)
    }

    @Test
    fun aPartialSynthesisMakesTheProviderRefuse() {
        logInWithSynthesis("C002")
        var answer: Single<SynthesisEvent.Result>? = null

        koin.get<AccountProvider>().createRegistration().dispatch(SynthesisEvent("A003") { answer = it })
        answer!!.test().assertError(IllegalStateException::class.java)
    }

    @Test
    fun aRevolvingCreditShowsWhatIsLeftToUse() {
        logInWithSynthesis()
        val accounts = koin.get<SynthesisRepository>().getAccounts(null, false).blockingGet()

        val states = koin.get<RevolvingCreditLoader>().observeCredits(accounts).toList().blockingGet()
        val loaded = states.last() as RevolvingCreditState.Data
        assertFalse(loaded.isLoading)
        assertEquals(2250.0, loaded.credits.single { it.id == "A004" }.amount!!.amount, 0.0)
        assertEquals(null, loaded.credits.single { it.id == "A001" }.amount)
    }
}
