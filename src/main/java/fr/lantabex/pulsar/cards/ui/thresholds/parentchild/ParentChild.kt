/*
 * Shows the limits of a child's card to the parent and lets the parent open the screen that
 * changes them. ParentChildPresenter remembers the card id and child flag of its last load. It
 * fetches the child card's limit settings, clears the view and sends it one state of limit rows,
 * then adds a used-versus-limit row for the global payment limit.
 * ThresholdsParentChildOfferActivity is its view: it lays these rows out on a CardListScreen and
 * opens the change screen. A successful result from another screen makes it reload through
 * refreshThresholds, which is meaningful only after a first loadThresholds.
 */
package fr.lantabex.pulsar.cards.ui.thresholds.parentchild

import android.os.Bundle
import fr.lantabex.pulsar.cards.R
import fr.lantabex.pulsar.cards.domain.usecase.card.CardUseCase
import fr.lantabex.pulsar.cards.domain.usecase.thresholds.ThresholdsUseCase
import fr.lantabex.pulsar.cards.ui.common.CardListScreen
import fr.lantabex.pulsar.cards.ui.model.card.Limit
import fr.lantabex.pulsar.cards.ui.model.thresholds.ThresholdsProgressState
import fr.lantabex.pulsar.cards.ui.thresholds.LimitExtras
import fr.lantabex.pulsar.cards.ui.thresholds.limitRows
import fr.lantabex.pulsar.cards.ui.thresholds.progress.ValidationStamp
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.resolve
import org.koin.android.ext.android.inject
import unnamed.AppConfig
import unnamed.BasePresenter
import unnamed.CardNavigator
import unnamed.DateManager
import unnamed.LabelFactory
import unnamed.LimitType
import unnamed.OnboardingView
import unnamed.Scheduler
import unnamed.TagManager
import unnamed.TextResource
import unnamed.ThresholdsContract
import unnamed.ThresholdsView

/**
 * The parent-child offer (bound as ThresholdsContract): from the parent's card, the limits of the
 * child's card, which the parent may change. The host screen asks it to load (showLoading), to
 * report a message, or to leave (navigateBack: the card screen loads the cards again).
 */
class ParentChildPresenter(
    scheduler: Scheduler,
    private val thresholdsUseCase: ThresholdsUseCase,
    private val cardUseCase: CardUseCase,
    private val dateManager: DateManager,
    private val tagManager: TagManager,
    private val appConfig: AppConfig
) : BasePresenter<ThresholdsView>(scheduler), ThresholdsContract, OnboardingView {

    /**
     * Remembered by each loadThresholds so that refreshThresholds, showLoading and the error retry
     * can repeat the last load; until then they hold "" and false.
     */
    private var cardId = ""
    private var isChild = false

    /** The limits of the child's card of this parent's card (of this card itself when isChild). */
    override fun loadThresholds(cardId: String, isChild: Boolean) {
        this.cardId = cardId
        this.isChild = isChild
        // A child card is fetched under its own id. For a parent, the id comes from the use case,
        // and the given cardId is only stored.
        val childCardId = if (isChild) cardId else thresholdsUseCase.getChildCardId()
        // With no child card, the error is shown and nothing is tagged or cleared, so earlier rows
        // stay on screen.
        if (childCardId == null) {
            view.showError(LabelFactory.fromResource(R.string.card_parent_child_no_child))
            return
        }
        // Sent on every load, refreshes included, since every reload goes through here.
        tagManager.trackPage("moyensdepaiement_application_Pageload_offreparentenfant")
        // renderState only adds rows, so the old rows are cleared and the loader shown before the
        // fetch; otherwise a reload would pile the new rows under the old ones.
        view.clearThresholds()
        // On failure the error's message is shown, or empty text when the error has none.
        subscribeSingle(thresholdsUseCase.getLimitSettings(childCardId), { settings ->
            val payment = settings.limits.amountOf(LimitType.GLOBAL_PAYMENT)
            val withdrawal = settings.limits.amountOf(LimitType.GLOBAL_WITHDRAWAL)
            // The payment and withdrawal amounts are carried in the state so the change button can
            // pass them on; a missing limit type gives 0.
            view.renderState(
                ThresholdsProgressState(
                    LabelFactory.fromResource(R.string.card_parent_child_title),
                    limitRows(settings.limits),
                    childCardId,
                    settings.profile.permanentCode,
                    payment,
                    withdrawal
                )
            )
            // Only a GLOBAL_PAYMENT limit gets the usage row, added after the rows of renderState.
            // With no usage, 0.0 is used: used 850 of 1000 is 0.85, at least 0.8, so the stamp is
            // WARNING.
            settings.limits.firstOrNull { it.type == LimitType.GLOBAL_PAYMENT.code }?.let { limit ->
                val used = limit.usage?.amount ?: 0.0
                view.showProgressBar(used, limit.amountLimit.amount, ValidationStamp.of(used, limit.amountLimit.amount))
            }
        }, { view.showError(LabelFactory.fromText(it.message.orEmpty())) })
    }

    /**
     * Before any load this runs with "" and false, so a parent's child id still comes from the use
     * case.
     */
    override fun refreshThresholds() = loadThresholds(cardId, isChild)

    override fun showLoading() = refreshThresholds()

    override fun showMessage(message: String) = view.showError(LabelFactory.fromText(message))

    /**
     * Only asks the card use case to emit its refresh event; nothing here closes the screen.
     */
    override fun navigateBack() = cardUseCase.emitRefreshEvent()

    /**
     * Takes the first limit whose code matches and truncates its amount: 1500.75 gives 1500, and
     * no match gives 0.
     */
    private fun List<Limit>.amountOf(type: LimitType): Int = firstOrNull { it.type == type.code }?.amountLimit?.amount?.toInt() ?: 0
}

/** The parent-child offer (CardNavigator.openParentChildOffer): the child's limits, to change. */
class ThresholdsParentChildOfferActivity : BaseActivity2<ThresholdsView, ParentChildPresenter>(), ThresholdsView {

    override val presenter: ParentChildPresenter by inject()

    override val contentLayoutRes: Int = R.layout.card_list_screen

    override val titleResId: Int = R.string.card_parent_child_title

    /**
     * Built on first use, so only after the activity is running.
     */
    private val screen by lazy { CardListScreen(this) }

    override fun setUpView(savedInstanceState: Bundle?) = initNavigationBar(true)

    override fun startPresenter(savedInstanceState: Bundle?) {
        super.startPresenter(savedInstanceState)
        // Always loads as a parent (isChild false). A missing extra gives "", which a parent's
        // load only stores.
        presenter.loadThresholds(intent.getStringExtra(LimitExtras.CARD_ID).orEmpty(), false)
    }

    @Deprecated("Activity result API")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK leaves the screen as it is. On RESULT_OK the caller is
        // told that something changed, and the limits are reloaded.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            presenter.refreshThresholds()
        }
    }

    /**
     * Adds rows to whatever is on screen; loadThresholds and updateState clear first.
     */
    override fun renderState(state: ThresholdsProgressState) {
        screen.hideLoading()
        screen.setTitle(state.title.resolve(this))
        state.rows.forEach { row -> screen.addRow(row.thresholdsTitle.resolve(this), row.globalTextValue, row.usageText?.resolve(this)) }
        // The change button carries the child's card id, its permanent code and both global
        // amounts.
        screen.setPrimary(getString(R.string.card_parent_child_change)) {
            CardNavigator.INSTANCE.openThresholdModification(this, state.cardId, state.permanentCode, state.globalPayment, state.globalWithdrawal, false)
        }
    }

    override fun updateState(state: ThresholdsProgressState) {
        screen.clearRows()
        renderState(state)
    }

    override fun showProgressBar(start: Double, total: Double, validationStamp: ValidationStamp) {
        // Amounts are truncated to whole numbers for the text, and the stamp's enum name goes in
        // as the row's third text.
        screen.addRow(getString(R.string.card_limit_used), getString(R.string.card_limit_used_value, start.toInt(), total.toInt()), validationStamp.name)
    }

    /**
     * Only current and total are used; start is ignored.
     */
    override fun showChart(start: Double, total: Double, current: Double, validationStamp: ValidationStamp) = showProgressBar(current, total, validationStamp)

    /**
     * Only the end value is shown, as the payment row; range and start are ignored.
     */
    override fun showThresholds(range: Int, start: Int, end: Int) {
        screen.addRow(getString(R.string.card_limits_payment), end.toString())
    }

    override fun showRange(start: Int, end: Int) = showThresholds(end - start, start, end)

    /**
     * No-op.
     */
    override fun setRangeStart(start: Int) {}

    override fun setRangeEnd(end: Int) {}

    override fun setCurrentValue(current: Int) {}

    override fun setSelectedIndex(viewId: Int) {}

    override fun clearThresholds() {
        screen.showLoading()
        screen.clearRows()
    }

    override fun hideProgress() = screen.hideLoading()

    /**
     * The retry reloads with the card id and flag of the last load.
     */
    override fun showError(textResource: TextResource) = screen.showError(textResource.resolve(this)) { presenter.refreshThresholds() }
}
