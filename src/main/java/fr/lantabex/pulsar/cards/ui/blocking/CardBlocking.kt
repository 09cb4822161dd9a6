/*
 * The presenter runs the opposition as a chain of events. start records the card, subscribes to
 * the card data repository's events and shows either the reasons or the order step. Confirming a
 * reason asks the blocking repository to block the card. The next screen comes from the
 * BlockingEvent that onEvent receives, not from that completable. The activity shows each step by
 * toggling the reasons layout and the loader, or by putting a fragment into the step container,
 * and it finishes with a result code that tells the caller whether the card changed.
 */
package fr.lantabex.pulsar.cards.ui.blocking

import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import androidx.core.view.isVisible
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import fr.lantabex.pulsar.cards.R
import fr.lantabex.pulsar.cards.ui.blocking.fraud.FraudDeclarationFragment
import fr.lantabex.pulsar.cards.ui.blocking.order.online.OnlineOrderFragment
import fr.lantabex.pulsar.cards.ui.blocking.order.phone.PhoneOrderFragment
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import fr.lantabex.pulsar.sdk.utils.extension.android.replace
import org.koin.android.ext.android.inject
import unnamed.AppConfig
import unnamed.BasePresenter
import unnamed.Blocking
import unnamed.BlockingEvent
import unnamed.BlockingRepository
import unnamed.BlockingView
import unnamed.CancellationReason
import unnamed.CardDataRepository
import unnamed.IntentParams
import unnamed.Scheduler
import unnamed.TagManager

/**
 * Blocking of a card. For an active card, the user chooses why (theft, loss, fraud) and confirms:
 * the card is opposed, then a fraud is declared or a new card is ordered (in the app or by
 * phone). For an opposed card, a new one is ordered. The flow ends once ordered, or left for later.
 */
class BlockingPresenter(
    scheduler: Scheduler,
    private val cardDataRepository: CardDataRepository,
    private val blockingRepository: BlockingRepository,
    private val appConfig: AppConfig,
    private val tagManager: TagManager
) : BasePresenter<BlockingView>(scheduler), Blocking {

    /**
     * Empty until start sets it; onBlockingConfirmed blocks whatever id this holds, so start must
     * come first.
     */
    private var cardId = ""

    override fun start(cardId: String, entryPoint: String) {
        this.cardId = cardId
        // The repository is given the same card id before its events are subscribed.
        cardDataRepository.cardId = cardId
        // Every step after the first is driven from here: onEvent only hears events once start has
        // run.
        subscribeObservable(cardDataRepository.events, ::onEvent)
        // Only BLOCKED_CARD leads to the order step; any other entry point, including the empty
        // string the activity passes when the intent has none, shows the reasons.
        if (entryPoint == BLOCKED_CARD) {
            view.showOrder(blockingRepository.isOnlineOrderAvailable())
        } else {
            tagManager.trackPage("moyensdepaiement_application_Pageload_opposition")
            view.showReasons()
        }
    }

    override fun onBlockingConfirmed(reason: CancellationReason) {
        view.showLoading()
        // The completable's own error is dropped, and success does nothing here; the loader gives
        // way only when onEvent receives Blocked or Failed.
        subscribeCompletable(blockingRepository.block(cardId, reason), onError = {})
    }

    private fun onEvent(event: BlockingEvent) {
        // Example: Blocked with FRAUD opens the fraud declaration, while THEFT or LOSS opens the
        // order, online when the repository allows it and by phone otherwise; Ordered and Later
        // both finish with true.
        when (event) {
            is BlockingEvent.Blocked ->
                if (event.reason == CancellationReason.FRAUD) view.showFraudDeclaration()
                else view.showOrder(blockingRepository.isOnlineOrderAvailable())
            BlockingEvent.Ordered, BlockingEvent.Later -> view.finishWithResult(true)
            is BlockingEvent.Failed -> view.showError(event.error)
        }
    }

    companion object {
        const val ACTIVE_CARD = "CARD_INTENT_PARAM_BLOCKING_ACTIVE_CARD"
        /**
         * start compares the entry point only with this value; ACTIVE_CARD is never compared, so
         * any other string behaves like it.
         */
        const val BLOCKED_CARD = "CARD_INTENT_PARAM_BLOCKING_BLOCKED_CARD"
    }
}

/** The blocking screen (see [BlockingPresenter]); opened for a result by the card menu. */
class CardBlockingActivity : BaseActivity2<BlockingView, Blocking>(), BlockingView {

    override val presenter: Blocking by inject()

    override val contentLayoutRes: Int = R.layout.card_blocking_activity

    override val titleResId: Int = R.string.card_blocking_title

    /**
     * Set once an order or fraud step is shown, which only follows a blocked card or an opposed
     * entry; finishWithResult ORs it in, so the caller still learns of the change when passed
     * false.
     */
    private var changed = false

    override fun setUpView(savedInstanceState: Bundle?) {
        initNavigationBar(true)
        findViewById<View>(R.id.cardBlockingConfirm).setOnClickListener {
            // With no radio button checked the id is -1, which falls to LOSS.
            val reason = when (findViewById<RadioGroup>(R.id.cardBlockingReasons).checkedRadioButtonId) {
                R.id.cardBlockingReasonTheft -> CancellationReason.THEFT
                R.id.cardBlockingReasonFraud -> CancellationReason.FRAUD
                else -> CancellationReason.LOSS
            }
            // Only the positive button reaches the presenter; the negative one just dismisses with
            // no callback.
            MaterialAlertDialogBuilder(this)
                .setTitle(R.string.card_blocking_confirm_title)
                .setMessage(R.string.card_blocking_confirm_message)
                .setPositiveButton(R.string.card_blocking_confirm) { _, _ -> presenter.onBlockingConfirmed(reason) }
                .setNegativeButton(R.string.card_mobpay_dialog_negative, null)
                .show()
        }
    }

    /** Once the presenter runs, the flow starts from the intent (the card, active or opposed). */
    override fun startPresenter(savedInstanceState: Bundle?) {
        super.startPresenter(savedInstanceState)
        // After a recreation the flow is not started again from the intent, so the first step is
        // not replayed.
        if (savedInstanceState == null) {
            presenter.start(IntentParams.getCardId(intent), IntentParams.getEntryPoint(intent).orEmpty())
        }
    }

    override fun showReasons() {
        findViewById<View>(R.id.cardBlockingReasonsLayout).isVisible = true
        findViewById<View>(R.id.cardBlockingLoader).isVisible = false
    }

    override fun showLoading() {
        findViewById<View>(R.id.cardBlockingReasonsLayout).isVisible = false
        findViewById<View>(R.id.cardBlockingLoader).isVisible = true
    }

    override fun showOrder(online: Boolean) {
        changed = true
        showStep(if (online) OnlineOrderFragment.newInstance() else PhoneOrderFragment.newInstance())
    }

    override fun showFraudDeclaration() {
        changed = true
        showStep(FraudDeclarationFragment.newInstance())
    }

    /**
     * Back to the reason choice, so the user can confirm again after the error is shown.
     */
    override fun showError(error: Throwable) {
        showReasons()
        displayThrowableError(error, null, null, null)
    }

    override fun finishWithResult(changed: Boolean) {
        // getResultCode is given true when either the argument or the stored flag is set.
        setResult(IntentParams.getResultCode(changed || this.changed))
        finish()
    }

    /**
     * Both the reasons and the loader are hidden, so only the step fragment in cardBlockingStep
     * shows.
     */
    private fun showStep(fragment: androidx.fragment.app.Fragment) {
        findViewById<View>(R.id.cardBlockingReasonsLayout).isVisible = false
        findViewById<View>(R.id.cardBlockingLoader).isVisible = false
        replace(R.id.cardBlockingStep, fragment)
    }
}
