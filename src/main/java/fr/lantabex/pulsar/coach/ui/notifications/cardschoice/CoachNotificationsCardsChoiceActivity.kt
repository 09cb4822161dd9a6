/*
 * Lets the user pick which cards to follow for notifications, acting as the view that an injected
 * presenter drives through these callbacks. Loading hides the list and shows the loader, and
 * displayCards brings the list back with new items. Errors go through the shared error view, which
 * either closes the screen or restarts the presenter. The save button only forwards to the
 * presenter, which decides when the button is enabled.
 */
package fr.lantabex.pulsar.coach.ui.notifications.cardschoice

import android.os.Bundle
import android.view.View
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import org.koin.android.ext.android.inject
import unnamed.BaseItem
import unnamed.CardsChoicePresenter
import unnamed.CardsChoiceView
import unnamed.CoachNotificationsCardsChoiceBinding
import unnamed.EntryAdapter
import unnamed.TransferStrings

class CoachNotificationsCardsChoiceActivity : BaseActivity2<CardsChoiceView, CardsChoicePresenter>(),
    CardsChoiceView {

    override val presenter: CardsChoicePresenter by inject()

    /**
     * Inflated on first access from initView. NONE skips locking, so the binding must only be
     * touched from the main thread.
     */
    private val binding: CoachNotificationsCardsChoiceBinding by lazy(LazyThreadSafetyMode.NONE) {
        CoachNotificationsCardsChoiceBinding.inflate(layoutInflater)
    }

    private val adapter = EntryAdapter<Any>()

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        setupActionBar(true, title = true)
        tracker.track("comptes_application_Pageload_choixdescartesasuivre")
        setupAdapter()
        binding.saveChoiceButton.setOnClickListener { presenter.save() }
    }

    private fun setupAdapter() {
        with(binding.cardsRecyclerView) {
            setHasFixedSize(false)
            this@CoachNotificationsCardsChoiceActivity.adapter.setHasStableIds(true)
            adapter = this@CoachNotificationsCardsChoiceActivity.adapter
        }
    }

    override fun setSaveEnabled(isEnabled: Boolean) {
        binding.saveChoiceButton.isEnabled = isEnabled
        // Clickability follows the enabled flag as well, so a disabled button ignores clicks too.
        binding.saveChoiceButton.isClickable = isEnabled
    }

    override fun showFinishMessage() {
        binding.errorView.showErrorWithAction(TransferStrings.errorWithExit) { finish() }
    }

    override fun displayCards(list: List<BaseItem<out Any>>) {
        with(binding) {
            // Posted to the list's queue, so showing the list and updating the items run later on
            // the main thread rather than inside the presenter's call.
            cardsRecyclerView.post {
                cardsRecyclerView.visibility = View.VISIBLE
                adapter.updateItems(list)
            }
        }
    }

    override fun showMessage() {
        binding.errorView.showError(TransferStrings.errorMessage)
    }

    override fun showLoading() {
        with(binding) {
            cardsRecyclerView.visibility = View.GONE
            cardsLoader.show()
        }
    }

    override fun hideLoading() {
        binding.cardsLoader.hide()
    }

    override fun setEmptyListVisible(isVisible: Boolean) {
        binding.saveChoiceButtonInformationEmptyList.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun showServiceUnavailable() {
        // The unavailable layout is revealed in the callback passed to the loader's showContent,
        // not straight away.
        binding.cardsLoader.showContent() {
            binding.errorGenericServiceUnavailableLayout.root.visibility = View.VISIBLE
        }
    }

    override fun retry() {
        // Retrying restarts the presenter from start rather than repeating the save.
        binding.errorView.showErrorWithRetry(TransferStrings.errorWithRetry) { presenter.start() }
    }
}
