package fr.lantabex.pulsar.transfer

import fr.lantabex.pulsar.smartwithdrawal.ui.creation.WithdrawalCreationPresenter
import fr.lantabex.pulsar.smartwithdrawal.ui.creation.accounts.AccountLoadState
import fr.lantabex.pulsar.smartwithdrawal.ui.creation.accounts.AccountSelectionPresenter
import fr.lantabex.pulsar.smartwithdrawal.ui.creation.confirmation.ConfirmationError
import fr.lantabex.pulsar.smartwithdrawal.ui.creation.confirmation.ConfirmationPresenter
import fr.lantabex.pulsar.smartwithdrawal.ui.details.TokenDetailsPresenter
import fr.lantabex.pulsar.sdk.domain.model.amount.Amount
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.BankServer
import unnamed.Account
import unnamed.AccountSelectionView
import unnamed.AccountSummary
import unnamed.ConfirmationView
import unnamed.ConfirmationViewState
import unnamed.GenericErrorDialog
import unnamed.ScreenView
import unnamed.SmartWithdrawalUseCase
import unnamed.TextResource
import unnamed.Token
import unnamed.TokenDetailsView
import unnamed.ViewListener

/** The smart withdrawal: account, amount and day, the code got from the bank, its deletion; the limit of codes. */
@RunWith(RobolectricTestRunner::class)
class SmartWithdrawalTest {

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
    private val koin get() = GlobalContext.get()

    @After
    fun tearDown() = stopKoin()

    private fun tokens() = server.data.path("withdrawalTokens").filter { it.path("status").asText() == "01" }

    private class Accounts : AccountSelectionView {
        var accounts: List<Account>? = null
        var next = false
        override fun goToNextStep() { next = true }
        override fun filterAccounts(search: String) {}
        override fun setLoadState(state: AccountLoadState) {}
        override fun showAccounts(accounts: List<Account>) { this.accounts = accounts }
    }

    private class Form : ScreenView {
        var amounts: List<Int>? = null
        override val presenter: ViewListener get() = error("no presenter")
        override fun showLoading() {}
        override fun showItems(items: List<TextResource>, selectedIndex: Int) {}
        override fun showMessage(message: AccountSummary?) {}
        override fun finish() {}
        override fun showStep(step: Int) {}
        override fun showIndexes(badgeCounts: List<Int>) {}
        override fun setEnabled(isEnabled: Boolean) {}
        override fun showAmounts(amounts: List<Int>) { this.amounts = amounts }
        override fun showError(error: Throwable, title: TextResource?, action: ((GenericErrorDialog) -> Unit)?, message: TextResource) {}
        override fun displayThrowableError(error: Throwable, title: TextResource?, action: ((GenericErrorDialog) -> Unit)?, message: TextResource?) {}
    }

    private class Confirmation : ConfirmationView {
        var state: ConfirmationViewState? = null
        var success = false
        override fun showAccount(name: String?, amount: Amount) {}
        override fun render(state: ConfirmationViewState) { this.state = state }
        override fun showSuccess() { success = true }
    }

    /** Chooses the first account, 100 € on the first day, and confirms. */
    private fun requestCode(): Confirmation {
        val accounts = Accounts()
        koin.get<AccountSelectionPresenter>().apply { attachView(accounts); start(); loadAccounts() }
        screens.waitUntil { accounts.accounts != null }
        koin.get<AccountSelectionPresenter>().apply { attachView(accounts); onAccountSelected(accounts.accounts!!.first()) }
        assertTrue(accounts.next)

        val form = Form()
        val creation = koin.get<WithdrawalCreationPresenter>().apply { attachView(form); start(); loadAmounts() }
        screens.waitUntil { form.amounts != null }
        assertEquals(listOf(20, 40, 50, 80, 100, 150, 200, 250, 300, 500), form.amounts)
        creation.onDateSelected(0)
        creation.onAmountEntered("100")
        screens.waitUntil { koin.get<SmartWithdrawalUseCase>().getSelectedAmount() != null }

        val confirmation = Confirmation()
        koin.get<ConfirmationPresenter>().apply { attachView(confirmation); confirmCreation() }
        screens.waitUntil { confirmation.success || confirmation.state is ConfirmationViewState.Error }
        return confirmation
    }

    @Test
    fun aWithdrawalCodeIsGotThenDeleted() {
        screens.logIn()
        val before = tokens().size
        assertTrue(requestCode().success)
        assertEquals(before + 1, tokens().size)

        val token = koin.get<SmartWithdrawalUseCase>().getSelectedToken()!!
        var deleted = false
        val details = object : TokenDetailsView {
            override fun showCancelConfirmation(token: Token) {}
            override fun showToken(token: Token, userName: String, dateLabel: String, timeLabel: String) {}
            override fun showLoading() {}
            override fun onTokenDeleted() { deleted = true }
            override fun showError(error: Throwable, title: TextResource?, action: ((GenericErrorDialog) -> Unit)?, message: TextResource) {}
        }
        koin.get<TokenDetailsPresenter>().apply { attachView(details); deleteToken(token.id) }
        screens.waitUntil { deleted }
        assertEquals(before, tokens().size)
    }

    @Test
    fun noMoreCodesThanTheBankAllows() {
        screens.logIn()
        while (tokens().size < server.data.path("withdrawal").path("maxTokens").asInt()) requestCode()
        val refused = requestCode()
        assertEquals(ConfirmationViewState.Error(ConfirmationError.MAX_TOKEN_COUNT), refused.state)
    }
}
