/*
 * Tests a transaction's details and the carousel that swipes through an account's history, at two
 * levels. Presenter tests log in, take presenters from Koin and attach small recording views, then
 * assert on what those views were given. UI tests open the overview activity, tap the current
 * account to reach its history, then tap a transaction to reach the carousel activity. All tests
 * in the class share one BankServer held by the companion.
 */
package fr.lantabex.pulsar.accounts

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import androidx.viewpager2.widget.ViewPager2
import fr.lantabex.pulsar.accounts.ui.transaction.carousel.HistoryCarouselPresenter
import fr.lantabex.pulsar.accounts.ui.transaction.details.TransactionDetailItem
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import stubs.BankServer
import unnamed.CarouselItem
import unnamed.Color
import unnamed.ConsentManager
import unnamed.GeoPoint
import unnamed.HistoryFilter
import unnamed.LabelInput
import unnamed.TextResource
import unnamed.R
import unnamed.Transaction
import unnamed.TransactionRepository
import unnamed.TransactionCarouselView
import unnamed.TransactionCategory
import unnamed.TransactionDetailsPresenter
import unnamed.TransactionDetailsView
import unnamed.TransactionItem
import unnamed.TransactionSource

/** A transaction's details with its merchant and map, and swiping through the transactions of a history. */
@RunWith(RobolectricTestRunner::class)
class TransactionDetailsTest : AccountsTestBase() {

    /**
     * One server for the whole class, started before the first test and shut down after the last,
     * so every test here talks to the same instance.
     */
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
     * Hands the base class the class-wide server rather than one per test.
     */
    override val server get() = bank

    /**
     * Keeps only what the assertions read: the header, the detail rows, the merchant name passed
     * to showMap, whether hideMap was called, and the last error. Every other callback is ignored.
     * The fields are read right after loadTransaction returns, so they hold only what had been
     * delivered by then.
     */
    private class DetailsScreen : TransactionDetailsView {
        var header: TransactionItem? = null
        var rows: List<TransactionDetailItem> = emptyList()
        var merchant: String? = null
        var mapHidden = false
        var error: Throwable? = null
        override fun openWrongLabel(transaction: Transaction) = Unit
        override fun navigateBack() = Unit
        override fun hideKeyboard() = Unit
        override fun showError(throwable: Throwable) { error = throwable }
        override fun showCategory(category: TransactionCategory) = Unit
        override fun hideMap() { mapHidden = true }
        override fun updateMapPosition(latLng: GeoPoint) = Unit
        override fun showMap(name: String, address: String, color: Color, isPosition: Boolean, latLng: GeoPoint?) { merchant = name }
        override fun showCategoryEdition(dominantColor: Color) = Unit
        override fun hideCategory() = Unit
        override fun showHeader(header: TransactionItem) { this.header = header }
        override fun showDetails(items: List<TransactionDetailItem>) { rows = items }
        override fun openLabelInput(input: LabelInput) = Unit
    }

    /**
     * The view is attached before loadTransaction so that the presenter's results have a screen to
     * land on.
     */
    private fun details(transactionId: Int): DetailsScreen {
        val screen = DetailsScreen()
        koin.get<TransactionDetailsPresenter>().apply { attachView(screen) }.loadTransaction(transactionId, false)
        return screen
    }

    @Test
    fun detailsShowTheMerchantOnItsMapOrNoMap() {
        logIn()
        // Transaction 4 has a merchant with a map, transaction 2 has none and so reaches hideMap,
        // and transaction 10 ends in showError.
        val card = details(4)
        assertTrue(card.header != null)
        assertEquals("Librairie du Centre", card.merchant)
        assertTrue(card.rows.isNotEmpty())

        assertTrue(details(2).mapHidden)
        assertTrue(details(10).error != null)
    }

    @Test
    fun aTransactionIsTakenOutOfTheAnalytics() {
        logIn()
        val presenter = koin.get<TransactionDetailsPresenter>()
        presenter.attachView(DetailsScreen())
        // Turning the switch off for transaction 5 must show up in ConsentManager as analytics no
        // longer allowed for that id.
        presenter.onSwitchChanged(5, false)
        assertFalse(koin.get<ConsentManager>().isAnalyticsAllowed(5).blockingGet())
    }

    @Test
    fun theCarouselSwipesThroughTheTransactionsOfTheHistory() {
        logIn()
        var items: List<CarouselItem> = emptyList()
        var position: Int? = null
        val view = object : TransactionCarouselView {
            override fun close() = Unit
            // Each call replaces the item list, but the position changes only when one is given,
            // so a later call without a position keeps the earlier one.
            override fun showItems(shown: List<CarouselItem>, at: Int?) { items = shown; if (at != null) position = at }
            override fun selectPage(pageIndex: Int) = Unit
            override fun showMessage(text: TextResource) = Unit
            override fun showLoading() = Unit
        }
        // With these arguments the carousel lists all eight transactions of A001, ids 1 to 8, and
        // selects position 3, which is the index of id 4 in that list.
        val carousel = koin.get<HistoryCarouselPresenter> { parametersOf(4, 4, 8, TransactionSource.Account("A001", HistoryFilter.ALL)) }
        carousel.attachView(view)
        carousel.start()

        assertEquals(listOf(1, 2, 3, 4, 5, 6, 7, 8), items.filterIsInstance<CarouselItem.Transaction>().map { it.id })
        assertEquals(3, position)
    }

    /** The carousel opened by tapping [label] in the history of the current account, opened from the overview. */
    private fun openFromHistory(label: String): Activity {
        // next() returns the activity started by the previous tap. The final textsOnceShown waits
        // until the tapped label appears on the carousel before it is returned.
        val overview = openOverview()
        tap(overview, "Compte de dépôt")
        val history = next(overview)
        tap(history, label)
        return next(history).also { textsOnceShown(it, label) }
    }

    /** The carousel's page in view. */
    private fun currentPage(carousel: Activity): View {
        // Each page carries a tag ending in its index, so looking up the tag for currentItem keeps
        // later lookups to the page in view rather than to other pages the pager holds.
        val pager = carousel.requireViewById<ViewPager2>(R.id.viewPager)
        return pager.findViewWithTag("TRANSACTION_DETAIL_TAG_${pager.currentItem}")
    }

    @Test
    fun tappingATransactionOfTheHistoryShowsItsDetailsInTheCarousel() {
        val page = currentPage(openFromHistory("LIBRAIRIE DU CENTRE"))
        assertTrue(texts(page).toString(), texts(page).contains("LIBRAIRIE DU CENTRE"))
        assertEquals(View.VISIBLE, page.requireViewById<View>(R.id.mapSection).visibility)
    }

    @Test
    fun theDetailsMapShowsTheMerchantWhereItIs() {
        val page = currentPage(openFromHistory("LIBRAIRIE DU CENTRE"))
        val map = page.requireViewById<ViewGroup>(R.id.map_fragment)
        // The map's content arrives after the page is shown, so waitUntil polls for a text that
        // starts with the merchant's name and contains the expected coordinate.
        assertTrue(waitUntil { texts(map).any { it.startsWith("Librairie du Centre") && it.contains("48.8686") } })
    }

    @Test
    fun aWrongLabelIsReportedFromTheDetails() {
        val carousel = openFromHistory("SNCF VOYAGEURS")
        // The third argument limits the tap to the page in view.
        tap(carousel, "Signaler un libellé incorrect", currentPage(carousel))
        val report = next(carousel)
        report.requireViewById<EditText>(R.id.labelInput).setText("SNCF BILLET PARIS")
        report.requireViewById<View>(R.id.sendLabelButton).performClick()
        // Sending the new label finishes the report activity. The repository must then return it
        // as transaction 1's label.
        assertTrue(waitUntil { report.isFinishing })
        assertEquals("SNCF BILLET PARIS", koin.get<TransactionRepository>().getTransaction(1).blockingGet().label)
    }

    @Test
    fun theDetailsSwitchTakesATransactionOutOfTheAnalytics() {
        val carousel = openFromHistory("PRLV EDF")
        // The page holds exactly one switch. It starts checked, meaning analytics are allowed for
        // transaction 3, and one click must turn that consent off.
        val switch = all(currentPage(carousel), CompoundButton::class.java).single()
        assertTrue(switch.isChecked)
        switch.performClick()
        assertTrue(waitUntil { !koin.get<ConsentManager>().isAnalyticsAllowed(3).blockingGet() })
    }
}
