/*
 * Shared pieces of the card limit screens. LimitsView is the contract that the balance, details
 * and raise presenters drive. limitRows maps Limit values to display rows, LimitExtras holds the
 * intent keys, and a base activity renders the common callbacks on a CardListScreen. Subclasses
 * supply the presenter and title and override the callbacks they use; here showOffers and
 * showEditAvailable do nothing. close finishes with RESULT_OK when something changed, and the
 * details screen relies on that to close in turn.
 */
package fr.lantabex.pulsar.cards.ui.thresholds

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import fr.lantabex.pulsar.cards.R
import fr.lantabex.pulsar.cards.domain.usecase.card.CardUseCase
import fr.lantabex.pulsar.cards.domain.usecase.thresholds.ThresholdsUseCase
import fr.lantabex.pulsar.cards.ui.common.CardListScreen
import fr.lantabex.pulsar.cards.ui.model.card.Limit
import fr.lantabex.pulsar.cards.ui.model.card.LimitDetailsStringResource
import fr.lantabex.pulsar.cards.ui.model.card.LimitProfile
import fr.lantabex.pulsar.sdk.domain.model.amount.Amount
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.resolve
import unnamed.AmountFormatter
import unnamed.AppConfig
import unnamed.BasePresenter
import unnamed.DateManager
import unnamed.IncreaseEntry
import unnamed.LabelFactory
import unnamed.ListView2
import unnamed.PresenterBase
import unnamed.Scheduler
import unnamed.SecurPassStatusRepository
import unnamed.TagManager
import unnamed.TextResource
import unnamed.ThresholdsDetailsModel

/*
 * The limits of a card: shown (balance), changed (details, then raise), and, for a parent-child
 * offer, the limits of the child's card (offer, then modification).
 */

/** A screen of limits: its rows, its actions, its errors. */
interface LimitsView {
    fun showLoading()
    fun showLimits(title: TextResource, rows: List<ThresholdsDetailsModel>)
    fun showOffers(offers: List<IncreaseEntry>)
    fun showError(error: Throwable)
    fun showEditAvailable(available: Boolean)
    fun close(changed: Boolean)
}

/** The rows of a card's limits: each kind, its amount and period, and what was used of it. */
fun limitRows(limits: List<Limit>): List<ThresholdsDetailsModel> = limits.mapIndexed { index, limit ->
    val title = LimitDetailsStringResource.values().firstOrNull { it.name == limit.type }?.let { LabelFactory.fromResource(it.message) }
        ?: LabelFactory.fromText(limit.type)
    // The title comes from the LimitDetailsStringResource whose name equals the limit type, else
    // from the raw type text. The first boolean is true when usage reaches the limit (500 used of
    // 500 gives true). The second is true when no usage is known, and such a row gets no usage
    // text. The third is true for every row but the last, so a single row gets false.
    ThresholdsDetailsModel(
        title,
        AmountFormatter.format(limit.amountLimit),
        LabelFactory.fromResource(R.string.card_limit_period, limit.period),
        limit.usage?.let { LabelFactory.fromResource(R.string.card_limit_usage, AmountFormatter.format(it)) },
        limit.usage != null && limit.usage.amount >= limit.amountLimit.amount,
        limit.usage == null,
        index < limits.lastIndex,
        limit.type
    )
}

/** Extras of the limit screens (CardNavigator). */
object LimitExtras {
    const val CARD_ID = "CARD_INTENT_ARG_CARD_ID"
    const val PERMANENT_CODE = "CARD_INTENT_ARG_PERMANENT_CODE"
    const val PAYMENT_AMOUNT = "CARD_INTENT_ARG_PAYMENT_AMOUNT"
    const val WITHDRAWAL_AMOUNT = "CARD_INTENT_ARG_WITHDRAWAL_AMOUNT"
}

/** Base of the limit screens: the list screen, the loader, the errors. */
abstract class LimitsActivity<P : PresenterBase<LimitsView>> : BaseActivity2<LimitsView, P>(), LimitsView, ListView2<P> {

    override val contentLayoutRes: Int = R.layout.card_list_screen

    protected val screen by lazy { CardListScreen(this) }

    /**
     * Read from the intent on each access. A missing extra gives an empty id.
     */
    protected val cardId: String get() = intent.getStringExtra(LimitExtras.CARD_ID).orEmpty()

    override fun setUpView(savedInstanceState: Bundle?) {
        initNavigationBar(true)
    }

    override fun showLoading() = screen.showLoading()

    override fun showLimits(title: TextResource, rows: List<ThresholdsDetailsModel>) {
        screen.hideLoading()
        screen.setTitle(title.resolve(this))
        // Rows are cleared first, so a repeated showLimits replaces the list instead of appending
        // to it.
        screen.clearRows()
        // The period text and the usage text, whichever are present, are resolved and joined with
        // an em dash to form the row's detail line.
        rows.forEach { row ->
            screen.addRow(row.thresholdsTitle.resolve(this), row.globalTextValue, listOfNotNull(row.globalText, row.usageText).joinToString(" — ") { it.resolve(this) })
        }
    }

    override fun showOffers(offers: List<IncreaseEntry>) {}

    /**
     * Falls back to the generic card error title when the throwable has no message.
     */
    override fun showError(error: Throwable) = screen.showError(error.message ?: getString(R.string.card_error_title))

    override fun showEditAvailable(available: Boolean) {}

    override fun close(changed: Boolean) {
        // RESULT_OK tells the caller that limits changed. ThresholdsDetailsActivity closes itself
        // when it receives it.
        setResult(if (changed) Activity.RESULT_OK else Activity.RESULT_CANCELED)
        finish()
    }
}
