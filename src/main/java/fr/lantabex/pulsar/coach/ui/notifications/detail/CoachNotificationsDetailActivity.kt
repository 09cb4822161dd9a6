/*
 * Displays the coach notification settings as a menu list and opens sub-screens for accounts,
 * cards, outstanding settings, amounts and transactions. An injected presenter drives it through
 * the view callbacks, and each onResume is forwarded to that presenter. The accounts choice is the
 * only round trip handled here. The current selection goes into the shared choice use case, then
 * the validation screen is launched for a result. On OK, the chosen ids are saved on the IO
 * scheduler before the presenter is resumed again. The save subscription is held in a composite
 * that is cleared on destroy.
 */
package fr.lantabex.pulsar.coach.ui.notifications.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.RecyclerView
import fr.lantabex.pulsar.coach.ui.notifications.accountamount.AccountAmountActivity
import fr.lantabex.pulsar.coach.ui.notifications.accountschoice.validation.CoachNotificationsAccountsChoiceValidationActivity
import fr.lantabex.pulsar.coach.ui.notifications.cardschoice.CoachNotificationsCardsChoiceActivity
import fr.lantabex.pulsar.coach.ui.notifications.outstandingsettings.OutstandingSettingsActivity
import fr.lantabex.pulsar.coach.ui.notifications.transactionssettings.TransactionsSettingsActivity
import io.reactivex.disposables.CompositeDisposable
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.resolve
import org.koin.android.ext.android.inject
import unnamed.BaseItem
import unnamed.CoachNotificationsUseCase
import unnamed.LabelFactory
import unnamed.NotificationAccountsChoiceUseCase
import unnamed.Scheduler
import unnamed.CoachNotificationsDetailBinding
import unnamed.DetailPresenter
import unnamed.DetailView
import unnamed.EntryAdapter
import unnamed.NotificationChannelState
import unnamed.TextResource
import unnamed.TransferStrings
import unnamed.dismissLoader
import unnamed.dismissMessage
import unnamed.displayErrorMessage
import unnamed.displayInfoMessage
import unnamed.displayLoader
import unnamed.setupLayoutManager

class CoachNotificationsDetailActivity : BaseActivity2<DetailView, DetailPresenter>(),
    DetailView {

    override val presenter: DetailPresenter by inject()

    private val binding: CoachNotificationsDetailBinding by lazy(LazyThreadSafetyMode.NONE) {
        CoachNotificationsDetailBinding.inflate(layoutInflater)
    }

    private var adapter = EntryAdapter<Any>()

    /**
     * Both use cases serve only the accounts choice. The selection is read from this one before
     * launch, and the chosen ids are written back to it after confirmation.
     */
    private val notificationsUseCase: CoachNotificationsUseCase by inject()
    private val accountsChoice: NotificationAccountsChoiceUseCase by inject()
    private val scheduler: Scheduler by inject()
    private val disposables = CompositeDisposable()

    /** Back from the accounts choice: a confirmed choice is saved, then the detail reloads. */
    private val accountsChoiceLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // The blocking loader stays up while the save runs; both the success and the error
            // branch dismiss it.
            showLoadingIndicator()
            // Kept in the composite so onDestroy can dispose the save if the activity goes away
            // before it ends.
            disposables.add(
                notificationsUseCase.saveSelection(accountsChoice.getSelectedIds())
                    .subscribeOn(scheduler.io())
                    .observeOn(scheduler.mainThread())
                    .subscribe(
                        {
                            hideLoadingIndicator()
                            // The presenter is resumed again only after a successful save, so the
                            // menu is rebuilt from the saved selection.
                            presenter.onResume()
                        },
                        {
                            hideLoadingIndicator()
                            // On failure the presenter is not called again, so the menu keeps its
                            // previous content and only an error message appears.
                            showErrorResource(TransferStrings.saveError)
                        }
                    )
            )
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        setupActionBar(upEnabled = true, title = true)
        setupAdapter()
    }

    private fun setupAdapter() {
        binding.notificationsRecyclerView.adapter = adapter
    }

    /**
     * Affichage du chargement de la mise à jour de l'abonnement.
     */
    override fun showChannelUpdate(channel: NotificationChannelState) {
        binding.loaderChannelUpdate.show(TransferStrings.channelUpdateLoading)
        // Notifying the whole adapter re-binds every row after the update loader appears.
        adapter.notifyDataSetChanged()
    }

    /**
     * Affichage du loader.
     */
    override fun showLoadingIndicator() {
        displayLoader()
    }

    /**
     * Masquage du loader.
     */
    override fun hideLoadingIndicator() {
        dismissLoader()
    }

    /**
     * Affichage de la vue de chargement.
     */
    override fun showLoadingState() {
        with(binding) {
            notificationsRecyclerView.visibility = View.GONE
            loader.show()
        }
    }

    /**
     * Affichage du menu
     * @param adapterMenuList la liste des items du menu
     */
    override fun displayMenu(adapterMenuList: List<BaseItem<out Any>>, layout: Int) {
        // The layout manager is set from the orientation before the items go in; showItems always
        // passes vertical.
        binding.notificationsRecyclerView.setupLayoutManager(layout)
        adapter.setItems(adapterMenuList)
        // The list becomes visible again only inside the loader's showContent callback, undoing
        // the GONE set in showLoadingState.
        binding.loader.showContent {
            binding.notificationsRecyclerView.visibility = View.VISIBLE
        }
    }

    override fun showErrorResource(resource: Int) {
        displayErrorMessage(resource)
    }

    override fun showInfoResource(resource: Int) {
        displayInfoMessage(resource)
    }

    override fun showErrorText(message: TextResource) {
        // Error text is shown through the channel-update loader's message, not the shared error
        // display used by showErrorResource.
        binding.loaderChannelUpdate.setMessage(message.resolve(this))
    }

    override fun hideToast() {
        dismissMessage()
    }

    override fun showEmptyState() {
        binding.loader.showEmpty(TransferStrings.emptyStateTitle, TransferStrings.emptyStateMessage)
    }

    /**
     * Reprise de l'activité, transmise au presenter.
     */
    override fun onResume() {
        super.onResume()
        // Forwarded on every resume, so it also runs each time a sub-screen opened here closes.
        presenter.onResume()
    }

    override fun setTitleResource(title: Int) {
        supportActionBar?.title = getString(title)
    }

    override fun showToast(message: TextResource) {
        binding.loaderChannelUpdate.showToast(message.resolve(this))
    }

    override fun showMessage(message: TextResource) = binding.loaderChannelUpdate.setMessage(message.resolve(this))

    override fun showChannelMessage(message: TextResource) = showToast(message)

    override fun showChannelError(channel: NotificationChannelState) {
        // The message comes from a string resource filled with the channel's detail name; the rows
        // are then re-bound, as in showChannelUpdate.
        showErrorText(LabelFactory.getString(unnamed.R.string.coach_channel_update_error, channel.detail.getName()))
        adapter.notifyDataSetChanged()
    }

    override fun showLoading() = showLoadingState()

    override fun showEmpty() = showEmptyState()

    override fun showItems(items: List<BaseItem<out Any>>, headerCount: Int) = displayMenu(items, RecyclerView.VERTICAL)

    override fun openAccountsChoice() {
        // The current selection must be loaded into the shared choice use case before launching,
        // because the result callback later reads the chosen ids back from that same use case.
        accountsChoice.start(notificationsUseCase.getSelectedAccounts())
        accountsChoiceLauncher.launch(Intent(this, CoachNotificationsAccountsChoiceValidationActivity::class.java))
    }

    /**
     * Opened without a result callback, unlike the accounts choice; only the presenter's onResume
     * runs when this screen returns to the front.
     */
    override fun openCardsChoice() = startActivity(Intent(this, CoachNotificationsCardsChoiceActivity::class.java))

    override fun openCardsOutstandingSettings() = startActivity(Intent(this, OutstandingSettingsActivity::class.java))

    /**
     * The row index is passed through the target screen's createIntent factory.
     */
    override fun openAccountAmount(index: Int) = startActivity(AccountAmountActivity.createIntent(this, index))

    override fun openTransaction(index: Int) = startActivity(TransactionsSettingsActivity.createIntent(this, index))

    override fun onDestroy() {
        super.onDestroy()
        // clear disposes a pending save so its callbacks no longer touch this activity's views.
        disposables.clear()
    }
}
