package fr.lantabex.pulsar.accounts

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import fr.lantabex.pulsar.accounts.provider.AccountProvider
import io.reactivex.Single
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
import unnamed.CustomTabsUseCase
import unnamed.PageTarget
import unnamed.SynthesisBapiRepository
import unnamed.SynthesisEvent
import unnamed.SynthesisFormatter
import unnamed.SynthesisPresenter
import unnamed.TabConfigRepository

/** The accounts overview: opened after log-in, its accounts and balances, discreet mode, custom tabs and the account provider. */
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

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Logs in as the app does: the session, then the synthesis views that set the kind of overview. */
    private fun logInWithSynthesis(customerId: String = "C001") {
        logIn(customerId)
        koin.get<SynthesisBapiRepository>().checkSynthesis(if (customerId == "C001") "12345678" else "87654321").blockingGet()
    }

    @Test
    fun overviewOpensFromItsPageTargetAndShowsTheAccountsWithTheirBalances() {
        logInWithSynthesis()
        val home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        koin.get<AppConfig>().navigate(home, PageTarget.ACCOUNTS_SYNTHESIS)
        val intent = shadowOf(home).nextStartedActivity

        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val overview = Robolectric.buildActivity(type, intent).setup().get()
        idle()

        val shown = texts(overview.window.decorView)
        assertTrue(shown.any { it.contains("Camille") })
        assertTrue(shown.any { it.contains("Compte de dépôt") })
        assertTrue(shown.any { it.contains("523,45") && it.contains("€") })
        assertTrue(shown.any { it.contains("Visa Premier") && it.contains("182,40") })
        assertFalse(shown.any { it.contains("Compte professionnel") })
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
        tabs.saveSelectedAccountIds(listOf("A002"))
        assertTrue(tabs.canSave())
        tabs.observeSaving().blockingAwait()
        assertEquals(listOf("Tous mes comptes", "Épargne"), tabs.getTabs().map { it.name })

        tabs.setName("épargne")
        assertFalse(tabs.canSave())

        tabs.saveOrder(tabs.getTabs().map { it.id }.reversed()).blockingAwait()
        assertEquals(listOf("Épargne", "Tous mes comptes"), koin.get<TabConfigRepository>().loadTabs().blockingGet().map { it.name })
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
}
