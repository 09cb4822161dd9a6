package fr.lantabex.pulsar.coach

import androidx.appcompat.app.AppCompatActivity
import fr.lantabex.pulsar.coach.CoachTestSupport.click
import fr.lantabex.pulsar.coach.CoachTestSupport.logIn
import fr.lantabex.pulsar.coach.CoachTestSupport.next
import fr.lantabex.pulsar.coach.CoachTestSupport.start
import fr.lantabex.pulsar.coach.CoachTestSupport.texts
import fr.lantabex.pulsar.coach.CoachTestSupport.waitUntil
import fr.lantabex.pulsar.coach.ui.accountschoice.CoachAccountsChoiceActivity
import fr.lantabex.pulsar.coach.ui.balance.BalanceActivity
import fr.lantabex.pulsar.coach.CoachTestSupport.toggle
import fr.lantabex.pulsar.coach.ui.main.CoachMainActivity
import fr.lantabex.pulsar.coach.ui.mysubscriptions.CoachMySubscriptionsActivity
import fr.lantabex.pulsar.coach.ui.subscriptiondetail.SubscriptionDetailActivity
import fr.lantabex.pulsar.coach.ui.topcategories.CategoryTransactionsActivity
import fr.lantabex.pulsar.coach.ui.topcategories.TopCategoriesActivity
import fr.lantabex.pulsar.coach.ui.tracking.CoachTrackingActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.BankServer
import java.time.YearMonth
import unnamed.AppConfig
import unnamed.PageTarget

/** The coach's analyses, from the hub, against the server stand-in (customer C001, May 2024). */
@RunWith(RobolectricTestRunner::class)
class CoachAnalysesTest {

    companion object {
        // The data as it is: its last month of operations is May 2024.
        private val server = BankServer(YearMonth.of(2024, 5))

        @JvmStatic
        @BeforeClass
        fun startServer() = server.start()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.shutdown()
    }

    /**
     * Stops the global Koin context after each test, so the session and the period module set up
     * by one test do not reach the next.
     */
    @After
    fun tearDown() = stopKoin()

    /** The digits of the screen's texts, to read amounts whatever their format. */
    private fun amounts(activity: android.app.Activity) = texts(activity).map { text -> text.filter { it.isDigit() } }

    @Test
    fun theHubOpensTheIncomeAndExpensesOfTheMonth() {
        logIn(server)
        // A bare AppCompatActivity is the screen navigation starts from. next then reads that
        // launcher's started intent, so the test needs navigate to start the hub from it.
        val launcher = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        GlobalContext.get().get<AppConfig>().navigate(launcher, PageTarget.COACH_MAIN)
        val hub = next(launcher, CoachMainActivity::class.java)
        // The hub fills in after the server answers; five texts is the count this test takes as
        // loaded before it looks up a tab by its title.
        waitUntil { texts(hub).size >= 5 }
        println("HUB " + texts(hub))

        click(hub, hub.getString(fr.lantabex.pulsar.coach.ui.main.MainTab.BALANCE.title))
        val balance = next(hub, BalanceActivity::class.java)
        // May 2024: 2 500 + 100 in, 15,99 + 120,50 + 64,30 + 45 out.
        waitUntil { "260000" in amounts(balance) }
        println("BALANCE " + texts(balance))
        // Expenses are 15,99 + 120,50 + 64,30 + 45,00 = 245,79, read as 24579; income was 2 500,00
        // + 100,00 = 2 600,00, read as 260000. amounts matches whole texts, so each figure must be
        // alone in its view.
        assertTrue("24579" in amounts(balance))
    }

    @Test
    fun theHubOpensTheAlerts() {
        logIn(server)
        val hub = start(CoachMainActivity::class.java).get()
        waitUntil { texts(hub).size >= 5 }

        click(hub, hub.getString(fr.lantabex.pulsar.coach.ui.main.MainTab.NOTIFICATIONS.title))
        val alerts = next(hub, fr.lantabex.pulsar.coach.ui.notifications.main.CoachNotificationsActivity::class.java)
        // The alerts list counts as loaded once the salary label shows; waitUntil fails after its
        // ten-second default.
        waitUntil { "Salaire" in texts(alerts) }
    }

    @Test
    fun topCategoriesRankTheExpensesAndOpenACategorysTransactions() {
        logIn(server)
        val categories = start(TopCategoriesActivity::class.java).get()
        waitUntil { "Alimentation" in texts(categories) }
        println("CATEGORIES " + texts(categories))
        val shown = texts(categories)
        // indexOf gives -1 for a missing label, so this fails if the food category is absent. When
        // both labels show, the larger expense comes first in view order.
        assertTrue(shown.indexOf("Alimentation") < shown.indexOf("Transports"))
        // The food total is 120,50 + 64,30 = 184,80, read as 18480.
        assertTrue("18480" in amounts(categories))

        click(categories, "Alimentation")
        val transactions = next(categories, CategoryTransactionsActivity::class.java)
        // Those same two payments are the category's rows, both carrying the same merchant label.
        waitUntil { texts(transactions).count { it == "CARREFOUR" } == 2 }
    }

    @Test
    fun theIncomesTabRanksTheIncomeCategories() {
        logIn(server)
        val categories = start(TopCategoriesActivity::class.java).get()
        waitUntil { "Alimentation" in texts(categories) }

        // Index 1 is the second tab, the incomes; the !! fail the test at once if the tab layout
        // or that tab is missing.
        categories.findViewById<com.google.android.material.tabs.TabLayout>(unnamed.R.id.tabLayout)!!.getTabAt(1)!!.select()
        // May 2024: the salary (2 500) before the savings transfer (100), and no expense.
        waitUntil { "Salaire" in texts(categories) && "Épargne" in texts(categories) }
        val shown = texts(categories)
        // The expense category must also be gone, so the tab swaps the list rather than adding to
        // it.
        assertTrue(shown.indexOf("Salaire") < shown.indexOf("Épargne") && "Alimentation" !in shown)
    }

    @Test
    fun recurringPaymentsOfTheYearOpenTheirMerchant() {
        logIn(server)
        val subscriptions = start(CoachMySubscriptionsActivity::class.java).get()
        waitUntil { "Netflix" in texts(subscriptions) }
        println("SUBSCRIPTIONS " + texts(subscriptions))
        // The screen opens on the year: EDF (2 x 80) before Netflix (3 x 15,99); Carrefour, paid in May only, is not recurring.
        val shown = texts(subscriptions)
        // The list ranks merchants by what they took over the year: 2 x 80,00 = 160,00 comes ahead
        // of 3 x 15,99 = 47,97. A merchant paid in a single month is not listed.
        assertTrue(shown.indexOf("EDF") < shown.indexOf("Netflix") && "Carrefour" !in shown)
        // The year's recurring total is 160,00 + 47,97 = 207,97, read as 20797.
        assertTrue("20797" in amounts(subscriptions))

        click(subscriptions, "Netflix")
        // next checks that the tap started the detail screen before building it from the started
        // intent.
        val detail = next(subscriptions, SubscriptionDetailActivity::class.java)
        // The merchant's page opens on the list's period, the year: more than May's payment (the screen shows the first rows).
        waitUntil { "2024" in texts(detail) && texts(detail).count { it == "NETFLIX.COM" } >= 2 }
    }

    @Test
    fun aSubscriptionShowsItsPriceAndOpensAPaymentInTheCarousel() {
        logIn(server)
        val subscriptions = start(CoachMySubscriptionsActivity::class.java).get()
        waitUntil { "Netflix" in texts(subscriptions) }
        click(subscriptions, "Netflix")
        val detail = next(subscriptions, SubscriptionDetailActivity::class.java)
        // Its price is its last payment (the list gave what it took over the year, 3 x 15,99).
        val price = detail.findViewById<android.widget.TextView>(unnamed.R.id.amount)!!
        // The price view is read on its own, apart from the payment rows. Its digits must be 1599,
        // one payment, and not 4797, the list's yearly figure for this merchant.
        waitUntil { "NETFLIX.COM" in texts(detail) && price.text.toString().filter { it.isDigit() } == "1599" }

        click(detail, "NETFLIX.COM")
        // Tapping a payment row opens the transaction carousel of the accounts feature, showing
        // that payment's amount.
        val carousel = next(detail, fr.lantabex.pulsar.accounts.ui.transaction.carousel.HistoryCarouselActivity::class.java)
        waitUntil { "NETFLIX.COM" in texts(carousel) && "1599" in amounts(carousel) }
    }

    @Test
    fun theBalancePagesBackToThePreviousMonth() {
        logIn(server)
        val balance = start(BalanceActivity::class.java).get()
        waitUntil { "260000" in amounts(balance) }

        val previous = ArrayList<android.view.View>()
        // The previous-month control is found by its content description rather than a text, and
        // single fails unless exactly one view carries it.
        balance.window.decorView.findViewsWithText(previous, balance.getString(unnamed.R.string.coach_paging_previous),
            android.view.View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        previous.single().performClick()
        // April 2024: the salary in, Netflix and EDF out.
        waitUntil { "250000" in amounts(balance) && "9599" in amounts(balance) }
    }

    @Test
    fun theTrackingChartEndsOnTheBalanceOfTheAccounts() {
        logIn(server)
        // The figure is matched as a substring below, so 897345 may sit inside a text that holds
        // other digits too; an exact match on amounts would miss it.
        val tracking = start(CoachTrackingActivity::class.java).get()
        // 1 523,45 + 8 200,00 - 750,00 (the revolving credit) today.
        waitUntil { amounts(tracking).any { "897345" in it } }
        println("TRACKING " + texts(tracking))
    }

    @Test
    fun aTapOnTheTrackingChartShowsThatDaysBalance() {
        logIn(server)
        val tracking = start(CoachTrackingActivity::class.java).get()
        // The detail text describes the selected point. It is first filled for the last point, and
        // that text is kept to tell a later selection apart.
        val detail = tracking.findViewById<android.widget.TextView>(unnamed.R.id.pointDetail)!!
        waitUntil { detail.text.isNotEmpty() }
        val last = detail.text.toString()
        // The chart is the container's first child. It is measured, laid out and drawn on a 1000 x
        // 600 bitmap so it has a size and its points have positions; without this a tap selects
        // nothing, as the next test shows.
        val chart = (tracking.findViewById<android.view.ViewGroup>(unnamed.R.id.chartContainer)!!).getChildAt(0)
        chart.measure(android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(600, android.view.View.MeasureSpec.EXACTLY))
        chart.layout(0, 0, 1000, 600)
        chart.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1000, 600, android.graphics.Bitmap.Config.ARGB_8888)))

        // A press at x = 0 and y = 300, half of 600, lands on the left edge, the month's first
        // day, so the detail switches to that day's text.
        chart.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0f, 300f, 0))
        // The chart opens on the last point; the left edge is the month's first day.
        waitUntil { detail.text.toString() != last && "Au 01/" in detail.text.toString() }
    }

    @Test
    fun aTapOnTheTrackingChartBeforeItIsDrawnChangesNothing() {
        logIn(server)
        val tracking = start(CoachTrackingActivity::class.java).get()
        val detail = tracking.findViewById<android.widget.TextView>(unnamed.R.id.pointDetail)!!
        waitUntil { detail.text.isNotEmpty() }
        val last = detail.text.toString()
        // Unlike the test above, the chart here is neither measured, laid out nor drawn.
        val chart = (tracking.findViewById<android.view.ViewGroup>(unnamed.R.id.chartContainer)!!).getChildAt(0)

        // No point is on the screen yet: the tap selects none, and the last point's balance stays.
        assertTrue(chart.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0f, 300f, 0)))
        // Running the main looper lets any update posted by the tap show before the text is
        // compared.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(last, detail.text.toString())
    }

    @Test
    fun aMonthWithoutTransactionsHasNoBalance() {
        // The second argument moves the analysed month to one with no operations in the data, so
        // the balance screen shows its empty message.
        logIn(server, java.time.LocalDate.of(2024, 1, 15))
        val balance = start(BalanceActivity::class.java).get()

        waitUntil { balance.getString(unnamed.R.string.coach_no_balance) in texts(balance) }
    }

    @Test
    fun theBalanceShowsAnErrorWhenTheServerRefuses() {
        logIn(server)
        // Replacing the token after logIn makes the screen's requests carry a value openSession
        // did not return, so the screen shows the error title.
        GlobalContext.get().get<unnamed.SessionStore>().accessToken = "expired"
        val balance = start(BalanceActivity::class.java).get()

        waitUntil { balance.getString(unnamed.TransferStrings.balanceErrorTitle) in texts(balance) }
    }

    @Test
    fun theAccountsPickedNarrowTheAnalyses() {
        logIn(server)
        val choice = start(CoachAccountsChoiceActivity::class.java).get()
        waitUntil { "Livret A" in texts(choice) }
        // Switching off the savings account leaves the other accounts chosen, and the save button
        // sends the choice to the server.
        toggle(choice, "Livret A")
        choice.findViewById<android.view.View>(unnamed.R.id.saveChoiceButton)!!.performClick()
        // Polls the server's stored data rather than the screen: for C001 it must be exactly these
        // two account ids, in this order.
        waitUntil { server.data.path("coach").path("accountsChoice").path("C001").toString() == "[\"1001\",\"PFM-A004\"]" }

        // Without the Livret A, May's income is the salary only.
        val balance = start(BalanceActivity::class.java).get()
        // Without the savings account, the 100,00 transfer drops out of the month's income: 2
        // 500,00, read as 250000 instead of 260000. The line after resets the stored choice to an
        // empty object because later tests share the server; it runs only if this wait succeeds.
        waitUntil { "250000" in amounts(balance) }
        (server.data.get("coach") as com.fasterxml.jackson.databind.node.ObjectNode).putObject("accountsChoice")
    }
}
