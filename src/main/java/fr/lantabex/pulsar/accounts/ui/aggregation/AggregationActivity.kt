package fr.lantabex.pulsar.accounts.ui.aggregation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import fr.lantabex.pulsar.accounts.ui.aggregation.bank.authentication.BankAuthenticationFragment
import fr.lantabex.pulsar.accounts.ui.aggregation.bank.choices.BankChoicesFragment
import fr.lantabex.pulsar.accounts.ui.aggregation.bank.choices.account.type.AccountTypeSelectionFragment
import fr.lantabex.pulsar.accounts.ui.aggregation.bank.choices.card.CardAssociationFragment
import fr.lantabex.pulsar.accounts.ui.aggregation.bank.list.BankListFragment
import fr.lantabex.pulsar.accounts.ui.legalcapacity.AggregationDestination
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.resolve
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import unnamed.AggregateBankScreen
import unnamed.AggregationActivityBinding
import unnamed.AggregationViewModel
import unnamed.LegalCapacityPresenterContract
import unnamed.LegalCapacityView
import unnamed.R
import unnamed.ResourceIds2
import unnamed.Scheduler
import unnamed.TextResource

/**
 * The linking of the accounts held at another bank, one step after the other: the legal capacity
 * check, the choice of the bank, its log-in, then the steps AggregationViewModel moves through
 * (the products to show, the type of each account, the account each deferred-debit card is
 * debited from) up to their synchronisation.
 */
class AggregationActivity : BaseActivity2<LegalCapacityView, LegalCapacityPresenterContract>(), LegalCapacityView {

    override val presenter: LegalCapacityPresenterContract by inject()

    private val aggregation: AggregationViewModel by inject()

    private val scheduler: Scheduler by inject()

    private val binding by lazy(LazyThreadSafetyMode.NONE) { AggregationActivityBinding.inflate(layoutInflater) }

    private val disposables = CompositeDisposable()

    override val titleRes: Int = R.string.aggregation_title

    /** Label of the button of the incapacity dialog. */
    private var buttonLabel = ResourceIds2.legalCapacityDefaultButton

    /** Whether a bank user is logged in to: from then on the view model's steps are this flow's. */
    private var choosing = false

    private val destination: AggregationDestination
        get() = intent.getSerializableExtra(EXTRA_DESTINATION) as? AggregationDestination ?: AggregationDestination.AGGREGATION_BANK_LIST

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        choosing = savedInstanceState?.getBoolean(STATE_CHOOSING) ?: false
        disposables.add(aggregation.screenSubject.observeOn(scheduler.mainThread()).subscribe(::onScreen))
    }

    override fun onCreated(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) presenter.checkLegalCapacity(destination)
    }

    override fun setButtonLabel(label: Int) {
        buttonLabel = label
    }

    override fun proceed() = showBanks()

    override fun showIncapacityDialog(message: TextResource, title: TextResource) {
        MaterialAlertDialogBuilder(this)
            .setTitle(title.resolve(this))
            .setMessage(message.resolve(this))
            .setPositiveButton(buttonLabel) { _, _ -> finish() }
            .setOnCancelListener { finish() }
            .show()
    }

    override fun showCheckError() = unexpectedError()

    /** The banks whose accounts can be linked. */
    fun showBanks() = show(BankListFragment())

    /** The log-in to the bank through its [connectionId]. */
    fun openBank(connectionId: Int, name: String, logo: Int) = show(BankAuthenticationFragment.newInstance(connectionId, name, logo))

    /** The bank's user [realmUserId] is logged in to: the choice of its products to show. */
    fun chooseProducts(realmUserId: Int) {
        choosing = true
        show(BankChoicesFragment.newInstance(realmUserId))
    }

    /** The steps that follow the products' choice (which shows the others itself). */
    private fun onScreen(screen: AggregateBankScreen) {
        if (!choosing) return
        when (screen) {
            AggregateBankScreen.AccountTypes -> show(AccountTypeSelectionFragment())
            is AggregateBankScreen.CardLink -> show(CardAssociationFragment.newInstance(screen.index))
            AggregateBankScreen.Completed -> show(BankChoicesFragment.newInstance(BankChoicesFragment.SYNCHRONIZATION))
            else -> Unit
        }
    }

    private fun show(step: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.aggregationContainer, step).commit()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(STATE_CHOOSING, choosing)
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_DESTINATION = "EXTRA_AGGREGATION_DESTINATION"

        private const val STATE_CHOOSING = "STATE_AGGREGATION_CHOOSING"

        /** The linking, started for [destination]. */
        @JvmStatic
        fun newIntent(context: Context, destination: AggregationDestination): Intent =
            Intent(context, AggregationActivity::class.java).putExtra(EXTRA_DESTINATION, destination)
    }
}
