/*
 * Tests the overview's parts in two ways. Presenters, use cases, repositories and the account
 * provider are taken from Koin after logInWithSynthesis; their schedulers run in place, so
 * blocking calls answer at once. The overview screen itself is opened with the app's own
 * schedulers and driven through its menu, pager and customize page. The server is shared by the
 * class, so tests that add tabs copy its synthesisTabs data first and put it back as their last
 * step.
 */
package fr.lantabex.pulsar.accounts

import android.app.Activity
import android.content.DialogInterface
import android.widget.CheckBox
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2
import fr.lantabex.pulsar.sdk.ui.widget.DiscreetTextView
import org.robolectric.shadows.ShadowDialog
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
import unnamed.R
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

    /**
     * Hands the base class the shared server.
     */
    override val server get() = bank

    /** Logs in as the app does: the session, then the synthesis views that set the kind of overview. */
    private fun logInWithSynthesis(customerId: String = "C001") {
        logIn(customerId)
        // Customer C001 is checked with one synthesis id and every other customer with the other;
        // the answer sets which kind of overview the customer gets.
        koin.get<SynthesisBapiRepository>().checkSynthesis(if (customerId == "C001") "12345678" else "87654321").blockingGet()
    }

    @Test
    fun discreetModeIsTurnedOnAndOff() {
        logInWithSynthesis()
        val formatter = koin.get<SynthesisFormatter>()
        val presenter = koin.get<SynthesisPresenter>()

        // Turning discreet mode on sets the formatter discreet, and handleDiscreetMode switches it
        // back off.
        presenter.setDiscreetMode(true)
        assertTrue(formatter.isDiscreet)
        presenter.handleDiscreetMode()
        assertFalse(formatter.isDiscreet)
    }

    @Test
    fun aCustomTabIsCreatedThenTheTabsAreReordered() {
        logInWithSynthesis()
        val tabs = koin.get<CustomTabsUseCase>()
        // The tabs must be loaded before a new one is edited.
        tabs.observeLoading().blockingAwait()

        tabs.setName("Épargne")
        // A name alone is not enough to save: no account has been chosen yet.
        assertFalse(tabs.canSave())
        var listed: List<CustomTabsItem> = emptyList()
        var closed = false
        val selection = koin.get<CustomTabsSelectionPresenterContract>()
        // The view only records the listed items and whether it was closed, so the presenter's
        // results can be checked without a screen.
        selection.attachView(object : CustomTabsSelectionView {
            override fun showItems(items: List<CustomTabsItem>) { listed = items }
            override fun setValidateEnabled(enabled: Boolean) = Unit
            override fun close() { closed = true }
        })
        selection.start()
        // Only A001 and A002 are offered as accounts for the tab.
        assertEquals(setOf("A001", "A002"), listed.filterIsInstance<CustomTabsAccountItem>().map { it.id }.toSet())
        selection.onAccountClicked("A002")
        selection.onOkClicked()
        // OK closes the selection, and with one account chosen the tab can now be saved.
        assertTrue(closed && tabs.canSave())
        tabs.observeSaving().blockingAwait()
        // The new tab is saved after the default tab.
        assertEquals(listOf("Tous mes comptes", "Épargne"), tabs.getTabs().map { it.name })

        // "épargne" differs from the saved "Épargne" only in case, and saving is still refused.
        tabs.setName("épargne")
        assertFalse(tabs.canSave())

        // Saving the reversed ids puts the custom tab first, as read back from the repository. The
        // second reversal restores the server's order for the tests that follow.
        tabs.saveOrder(tabs.getTabs().map { it.id }.reversed()).blockingAwait()
        assertEquals(listOf("Épargne", "Tous mes comptes"), koin.get<TabConfigRepository>().loadTabs().blockingGet().map { it.name })
        tabs.saveOrder(tabs.getTabs().map { it.id }.reversed()).blockingAwait()
    }

    @Test
    fun accountProviderAnswersOverviewEvents() {
        logInWithSynthesis()
        // Events go through a registration, and each event's callback receives the Single that
        // answers it.
        val registry = koin.get<AccountProvider>().createRegistration()
        var answer: Single<SynthesisEvent.Result>? = null

        registry.dispatch(SynthesisEvent("A001") { answer = it })
        // A001 is in C001's synthesis and answers with its title.
        assertEquals("Compte de dépôt", answer!!.blockingGet().title)

        registry.dispatch(SynthesisEvent("A003") { answer = it })
        // A003 is not in this customer's synthesis, so the answer fails with
        // NoSuchElementException.
        answer!!.test().assertError(NoSuchElementException::class.java)
    }

    @Test
    fun aPartialSynthesisMakesTheProviderRefuse() {
        // C002 is checked with the other synthesis id, which gives the partial synthesis.
        logInWithSynthesis("C002")
        var answer: Single<SynthesisEvent.Result>? = null

        koin.get<AccountProvider>().createRegistration().dispatch(SynthesisEvent("A003") { answer = it })
        // With a partial synthesis the provider refuses with IllegalStateException instead of
        // looking the account up.
        answer!!.test().assertError(IllegalStateException::class.java)
    }

    @Test
    fun aRevolvingCreditShowsWhatIsLeftToUse() {
        logInWithSynthesis()
        // The accounts are read in place and then handed to the loader.
        val accounts = koin.get<SynthesisRepository>().getAccounts(null, false).blockingGet()

        // toList gathers every state until the stream completes, and the last one is the loaded
        // data.
        val states = koin.get<RevolvingCreditLoader>().observeCredits(accounts).toList().blockingGet()
        val loaded = states.last() as RevolvingCreditState.Data
        assertFalse(loaded.isLoading)
        // A004 has 2250.0 left to use, and A001 is not a revolving credit, so it has no amount.
        assertEquals(2250.0, loaded.credits.single { it.id == "A004" }.amount!!.amount, 0.0)
        assertEquals(null, loaded.credits.single { it.id == "A001" }.amount)
    }

    @Test
    fun discreetModeTurnedOnFromTheOverviewsMenuBlursTheAmounts() {
        val overview = openOverview()
        // Waiting for a balance ensures the overview has loaded before its menu is used.
        textsOnceShown(overview, "523,45")
        val toolbar = overview.requireViewById<Toolbar>(fr.lantabex.pulsar.accounts.R.id.toolbar)
        // The discreet-mode menu item only appears after the menu has been built, so the test
        // waits for it.
        assertTrue(waitUntil { toolbar.menu.findItem(R.id.discreetModeAction) != null })
        assertTrue(shadowOf(overview).clickMenuItem(R.id.discreetModeAction))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Clicking the menu item shows a confirmation, and its positive button turns discreet mode
        // on; idling lets the screen apply it.
        shadowOf(Looper.getMainLooper()).idle()

        val amounts = all(overview.window.decorView, DiscreetTextView::class.java)
        // The list must not be empty, or all() would pass with no amount checked.
        assertTrue(amounts.isNotEmpty() && amounts.all { it.isBlurred })
    }

    @Test
    fun aCustomTabIsCreatedFromTheOverviewsCustomizePage() {
        // A deep copy, so the later restore puts back the tabs as they were and not the edited
        // node.
        val tabsBefore = server.data.get("synthesisTabs").deepCopy<com.fasterxml.jackson.databind.JsonNode>()
        val overview = openOverview()
        textsOnceShown(overview, "523,45")
        val pager = overview.requireViewById<ViewPager2>(fr.lantabex.pulsar.accounts.R.id.pager)
        // The customize page is the pager's last page.
        pager.setCurrentItem(pager.adapter!!.itemCount - 1, false)
        assertTrue(waitUntil { overview.findViewById<View>(R.id.createTabButton) != null })
        overview.requireViewById<View>(R.id.createTabButton).performClick()
        val creation = next(overview)
        creation.requireViewById<EditText>(R.id.tabNameInput).setText("Épargne")
        creation.requireViewById<View>(R.id.chooseAccountsButton).performClick()
        val selection = next(creation)
        // Each account's checkbox is tagged with its account id, so the test waits for A002's box
        // to exist.
        waitUntil { selection.window.decorView.findViewWithTag<CheckBox>("A002") != null }
        selection.window.decorView.findViewWithTag<CheckBox>("A002").performClick()
        selection.requireViewById<View>(R.id.validateSelectionButton).performClick()
        // Validating the selection closes it at once.
        assertTrue(selection.isFinishing)

        creation.requireViewById<View>(R.id.saveTabButton).performClick()
        assertTrue(waitUntil { creation.isFinishing })
        // The saved tab is read back from the repository, not from the screen.
        assertTrue(koin.get<TabConfigRepository>().loadTabs().blockingGet().any { it.name == "Épargne" })
        // Restores the server's tabs for the tests that follow.
        server.data.set<com.fasterxml.jackson.databind.JsonNode>("synthesisTabs", tabsBefore)
    }

    @Test
    fun aCustomTabIsMovedFirstFromTheOverviewsCustomizePage() {
        // A custom tab with order 1 is added after the default tab before the overview opens, so
        // the customize page lists it second.
        val tabsBefore = server.data.get("synthesisTabs").deepCopy<com.fasterxml.jackson.databind.JsonNode>()
        (server.data.get("synthesisTabs") as com.fasterxml.jackson.databind.node.ArrayNode).addObject()
            .put("id", "T-SAVINGS").put("customerId", "C001").put("name", "Épargne").put("order", 1).put("type", "CUSTOM")
            .putArray("accountIds").add("A002")
        val overview = openOverview()
        textsOnceShown(overview, "523,45")
        val pager = overview.requireViewById<ViewPager2>(fr.lantabex.pulsar.accounts.R.id.pager)
        pager.setCurrentItem(pager.adapter!!.itemCount - 1, false)
        assertTrue(waitUntil { overview.findViewById<View>(R.id.tabsList)?.let { all(it, TextView::class.java).any { t -> t.text == "Épargne" } } == true })

        val rows = overview.requireViewById<ViewGroup>(R.id.tabsList)
        // Child 1 is the custom tab's row; moving it up once makes it first.
        rows.getChildAt(1).requireViewById<View>(R.id.moveUpButton).performClick()
        overview.requireViewById<View>(R.id.saveOrderButton).performClick()
        // The order is saved off the main thread, so the test waits until the repository reads it
        // back first.
        assertTrue(waitUntil { koin.get<TabConfigRepository>().loadTabs().blockingGet().first().name == "Épargne" })
        // Restores the server's tabs for the tests that follow.
        server.data.set<com.fasterxml.jackson.databind.JsonNode>("synthesisTabs", tabsBefore)
    }

    @Test
    fun aCustomTabMovedUpTwiceFromTheOverviewsCustomizePageGoesUpTwoPlaces() {
        val tabsBefore = server.data.get("synthesisTabs").deepCopy<com.fasterxml.jackson.databind.JsonNode>()
        // Two custom tabs with orders 1 and 2 follow the default tab.
        listOf("Épargne", "Projets").forEachIndexed { index, name ->
            (server.data.get("synthesisTabs") as com.fasterxml.jackson.databind.node.ArrayNode).addObject()
                .put("id", "T-$index").put("customerId", "C001").put("name", name).put("order", index + 1).put("type", "CUSTOM")
                .putArray("accountIds").add("A002")
        }
        val overview = openOverview()
        textsOnceShown(overview, "523,45")
        val pager = overview.requireViewById<ViewPager2>(fr.lantabex.pulsar.accounts.R.id.pager)
        pager.setCurrentItem(pager.adapter!!.itemCount - 1, false)
        assertTrue(waitUntil { overview.findViewById<View>(R.id.tabsList)?.let { all(it, TextView::class.java).any { t -> t.text == "Projets" } } == true })

        // Child 2 is "Projets", the last row; two moves up take it past "Épargne" and then the
        // default tab.
        val moveUp = overview.requireViewById<ViewGroup>(R.id.tabsList).getChildAt(2).requireViewById<View>(R.id.moveUpButton)
        moveUp.performClick()
        moveUp.performClick()
        overview.requireViewById<View>(R.id.saveOrderButton).performClick()
        val order = listOf("Projets", "Tous mes comptes", "Épargne")
        val saved = { koin.get<TabConfigRepository>().loadTabs().blockingGet().map { it.name } }
        // The result of waitUntil is not checked here; the assertEquals that follows shows the
        // saved order on failure.
        waitUntil { saved() == order }
        assertEquals(order, saved())
        // Restores the server's tabs for the tests that follow.
        server.data.set<com.fasterxml.jackson.databind.JsonNode>("synthesisTabs", tabsBefore)
    }
}
