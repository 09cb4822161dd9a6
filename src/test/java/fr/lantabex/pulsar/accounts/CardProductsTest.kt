package fr.lantabex.pulsar.accounts

import fr.lantabex.pulsar.accounts.ui.product.cardincur.CardItem
import fr.lantabex.pulsar.accounts.ui.product.globaloperation.OperationType
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import stubs.BankServer
import unnamed.CardIncurContract
import unnamed.CardIncurInput
import unnamed.CardIncurView
import unnamed.DateScope
import unnamed.GlobalOperationContract
import unnamed.GlobalOperationInput
import unnamed.GlobalOperationView
import unnamed.IncurContract
import unnamed.IncurItem
import unnamed.IncurView
import unnamed.ListItem
import unnamed.MonthType
import unnamed.OperationItem
import unnamed.TextResource

/** A card's outstanding on its account and for a period, and one card operation with its actions. */
@RunWith(RobolectricTestRunner::class)
class CardProductsTest : AccountsTestBase() {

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

    @Test
    fun outstandingOfTheAccountsCardsByMonth() {
        logIn()
        var items: List<IncurItem> = emptyList()
        var failed = false
        val view = object : IncurView {
            override fun showItems(shown: List<IncurItem>) { items = shown }
            override fun showMessage(title: TextResource, message: TextResource, illustration: Int?, buttonLabel: TextResource?,
                action: (() -> Unit)?, secondaryLabel: TextResource?, secondaryAction: (() -> Unit)?) = Unit
            override fun showError(throwable: Throwable, title: TextResource?, message: TextResource?, action: (() -> Unit)?) { failed = true }
        }
        koin.get<IncurContract> { parametersOf("A001") }.apply { attachView(view) }.start()
        val entries = items.filterIsInstance<IncurItem.Entry>()
        assertEquals(setOf(MonthType.CURRENT_MONTH, MonthType.PREVIOUS_MONTH), entries.map { it.monthType }.toSet())
        assertTrue(entries.all { it.cardName == "Visa Premier" })

        koin.get<IncurContract> { parametersOf("A404") }.apply { attachView(view) }.start()
        assertTrue(failed)
    }

    @Test
    fun aCardsTransactionsForAPeriod() {
        logIn()
        var card: CardItem? = null
        var transactions: List<ListItem> = emptyList()
        var empty = false
        val view = object : CardIncurView {
            override fun showError() = Unit
            override fun showEmpty() { empty = true }
            override fun showTransactions(items: List<ListItem>) { transactions = items }
            override fun showCard(shown: CardItem) { card = shown }
        }
        koin.get<CardIncurContract> { parametersOf(CardIncurInput("K001", "A001", DateScope.CURRENT_MONTH)) }.apply { attachView(view) }.start()
        assertEquals("Visa Premier", card!!.name)
        assertEquals(2, transactions.count { it is ListItem.Transaction })

        koin.get<CardIncurContract> { parametersOf(CardIncurInput("K001", "A001", DateScope.NEXT_MONTH)) }.apply { attachView(view) }.start()
        assertTrue(empty)
    }

    @Test
    fun oneCardOperationWithItsActions() {
        logIn()
        var operation: OperationItem? = null
        var actions: List<OperationType> = emptyList()
        val view = object : GlobalOperationView {
            override fun showActions(shown: List<OperationType>) { actions = shown }
            override fun showOperation(shown: OperationItem) { operation = shown }
            override fun showError(throwable: Throwable) = Unit
        }
        koin.get<GlobalOperationContract> { parametersOf(GlobalOperationInput("K001", 4, true)) }.apply { attachView(view) }.start()
        assertEquals("Visa Premier", operation!!.name)
        assertEquals("MME CAMILLE MARTIN", operation!!.description)
        assertEquals(listOf(OperationType.TRANSACTIONS, OperationType.MANAGE_CARD), actions)
    }
}
