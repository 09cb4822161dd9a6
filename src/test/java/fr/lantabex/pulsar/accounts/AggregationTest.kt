package fr.lantabex.pulsar.accounts

import org.robolectric.RuntimeEnvironment
import fr.lantabex.pulsar.accounts.ui.aggregation.bank.authentication.BankAuthenticationPresenter
import fr.lantabex.pulsar.accounts.ui.legalcapacity.AggregationDestination
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.BankServer
import unnamed.AccountFamilyType
import unnamed.AggregateBankScreen
import unnamed.AggregationViewModel
import unnamed.AuthenticationContract
import unnamed.BankListContract
import unnamed.BankListItem
import unnamed.BankListView
import unnamed.DisplayModel
import unnamed.ErrorCode
import unnamed.LegalCapacityPresenterContract
import unnamed.LegalCapacityView
import unnamed.SynthesisRepository
import unnamed.TextResource
import unnamed.TransferScreen
import unnamed.TransferScreenState

/** Linking the accounts held at another bank: the bank, legal capacity, the bank's log-in, the products to show and the synchronisation. */
@RunWith(RobolectricTestRunner::class)
class AggregationTest : AccountsTestBase() {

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

    @After
    fun resetRx() = RxJavaPlugins.reset()

    private fun TextResource.text() = resolve(RuntimeEnvironment.getApplication())

    /** The bank log-in screen, as far as the tests look at it. */
    private class LoginScreen : TransferScreen {
        val shown = mutableListOf<List<DisplayModel>>()
        val details = mutableListOf<TextResource>()
        var picked: Int? = null
        var waiting = false
        override val presenter: TransferScreenState get() = throw UnsupportedOperationException()
        override fun showItems(items: List<DisplayModel>) { shown += items }
        override fun showDetails(description: TextResource, showShadowBackground: Boolean, onClose: () -> Unit) { details += description }
        override fun confirmAction(position: Int, action: () -> Unit) = Unit
        override fun setProgress(progress: Int) = Unit
        override fun setStep(stepResource: Int) { picked = stepResource }
        override fun showEmpty() = Unit
        override fun showSuccess() { waiting = true }
        override fun clearForm() = Unit
        override fun closeScreen(showShadowBackground: Boolean) = Unit
        override fun pickIndex(defaultIndex: Int, onIndexChanged: (Int) -> Unit) { picked = defaultIndex }
        override fun refresh() = Unit
        override fun dismiss() = Unit
        override fun goBack() = Unit
        override fun retry() = Unit
    }

    private fun logInToBank(connectionId: Int, vararg fields: Pair<String, String>): LoginScreen {
        val screen = LoginScreen()
        val presenter = (koin.get<AuthenticationContract>() as BankAuthenticationPresenter)
        presenter.attachView(screen)
        presenter.selectBank(connectionId, "Banque", 0)
        fields.forEach { (name, value) -> presenter.onFieldChanged(name, value) }
        presenter.onStart()
        return screen
    }

    @Test
    fun theBankListShowsTheBanksThatCanBeLinked() {
        logIn()
        val presenter = koin.get<BankListContract>() as unnamed.BankListActions
        presenter.attachView(object : BankListView {
            override fun showLoader() = Unit
            override fun showBanks(banks: List<BankListItem>) { bankList = banks }
            override fun showError() = Unit
            override fun goBack() = Unit
        })
        presenter.loadBanks()
        assertEquals(listOf("Banque du Nord", "Crédit du Sud", "Banque de l'Est", "Banque de l'Ouest"),
            bankList.filterIsInstance<BankListItem.BankItem>().map { it.name.text() })
    }

    private var bankList: List<BankListItem> = emptyList()

    @Test
    fun onlyACustomerWithLegalCapacityGoesOn() {
        var proceeded = false
        var refused = false
        val view = object : LegalCapacityView {
            override fun setButtonLabel(label: Int) = Unit
            override fun proceed() { proceeded = true }
            override fun showIncapacityDialog(message: TextResource, title: TextResource) { refused = true }
            override fun showCheckError() = Unit
        }
        logIn("C002")
        koin.get<LegalCapacityPresenterContract>().apply { attachView(view) }.checkLegalCapacity(AggregationDestination.AGGREGATION_BANK_LIST)
        assertTrue(refused && !proceeded)

        logIn("C001")
        koin.get<LegalCapacityPresenterContract>().apply { attachView(view) }.checkLegalCapacity(AggregationDestination.AGGREGATION_BANK_LIST)
        assertTrue(proceeded)
    }

    @Test
    fun theBankLoginSendsTheEncryptedFormThenTheOneTimeCode() {
        logIn()
        val wrong = logInToBank(11, "login" to "camille", "password" to "faux")
        assertEquals(ErrorCode.AUTHENTICATION_FAILED.message.text(), wrong.details.single().text())

        val form = logInToBank(11, "login" to "camille", "password" to "nord2024")
        assertTrue(form.shown.first().any { it is DisplayModel.PasswordModel })
        assertEquals(101, form.picked)

        val otp = logInToBank(12, "login" to "camille", "password" to "sud2024")
        assertEquals(ErrorCode.ADDITIONAL_INFORMATION_NEEDED.message.text(), otp.details.single().text())
        val presenter = (koin.get<AuthenticationContract>() as BankAuthenticationPresenter)
        presenter.attachView(otp)
        presenter.selectBank(12, "Crédit du Sud", 0)
        presenter.onFieldChanged("otp", "424242")
        presenter.onStart()
        assertEquals(102, otp.picked)
    }

    @Test
    fun aBankThatConfirmsInItsOwnAppIsPolled() {
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        logIn()
        val screen = logInToBank(13, "login" to "camille", "password" to "est2024")
        assertTrue(screen.waiting)
        clock.advanceTimeBy(10, TimeUnit.SECONDS)
        assertEquals(null, screen.picked)
        clock.advanceTimeBy(10, TimeUnit.SECONDS)
        assertTrue(screen.picked != null)
    }

    @Test
    fun theChosenProductsAreSynchronisedIntoTheOverview() {
        logIn()
        val screen = logInToBank(11, "login" to "camille", "password" to "nord2024")
        val aggregation = koin.get<AggregationViewModel>()
        val screens = aggregation.screenSubject.test()

        aggregation.loadProducts(screen.picked!!).blockingGet()
        aggregation.computeScreenToDisplay()
        assertEquals(3, (screens.values().last() as AggregateBankScreen.AccountsChoice).accounts.size)

        aggregation.selectProducts(listOf("N-CC", "N-CB"))
        aggregation.assignFamilyType("N-CC", AccountFamilyType.COMPTE_COURANT)
        aggregation.assignCardAccount("N-CB", "N-CC", 0)
        aggregation.synchronize().blockingAwait()
        assertEquals(AggregateBankScreen.Exit, screens.values().last())

        val accounts = koin.get<SynthesisRepository>().getAccounts(null, true).blockingGet()
        assertTrue(accounts.any { it.label == "Compte courant Nord" && it.isAggregated })
        assertTrue(accounts.none { it.label == "Livret Nord" })
    }
}
