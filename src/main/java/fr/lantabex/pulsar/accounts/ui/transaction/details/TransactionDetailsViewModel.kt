/*
 * Loads a transaction with its account, card and merchant, together with whether it counts in the
 * analyses, and turns the result into calls on the view: header, category, detail rows, then the
 * map. loadTransaction starts the load and show renders the result. show also keeps the
 * transaction for onLabelClicked, so the label input carries the current label only after a load
 * has delivered. onSwitchChanged saves the analytics consent for a transaction id and sends a
 * tracking event.
 */
package fr.lantabex.pulsar.accounts.ui.transaction.details

import fr.lantabex.pulsar.accounts.configuration.FeatureFlag
import unnamed.AnalyticsTracker
import unnamed.AppConfig
import unnamed.BasePresenter
import unnamed.ConsentManager
import unnamed.FeatureFlags
import unnamed.ItemColor
import unnamed.LabelFactory
import unnamed.LabelInput
import unnamed.R
import unnamed.Scheduler
import unnamed.TagManager
import unnamed.Transaction
import unnamed.TransactionAmountUtils
import unnamed.TransactionDetail
import unnamed.TransactionDetailPresenter
import unnamed.TransactionDetailsContract
import unnamed.TransactionDetailsView
import unnamed.UserRepository

/**
 * Presenter of a transaction's detail: the header (title, amount, date), the category, the rows
 * (account, dates, card, analytics switch, report button) and the merchant on the map.
 */
class TransactionDetailsViewModel(
    scheduler: Scheduler,
    private val tagManager: TagManager,
    private val transactionDetailPresenter: TransactionDetailPresenter,
    private val userRepository: UserRepository,
    private val analyticsTracker: AnalyticsTracker,
    private val configuration: AppConfig,
    private val consentManager: ConsentManager
) : BasePresenter<TransactionDetailsView>(scheduler), TransactionDetailsContract {

    /**
     * Last transaction shown; it stays null until a load succeeds, and onLabelClicked then passes
     * a null label.
     */
    private var transaction: Transaction? = null

    override fun loadTransaction(transactionId: Int, refresh: Boolean) {
        // Consent is fetched after the detail and paired with it. A failing consent lookup counts
        // as allowed, so the switch shows on instead of the whole screen failing.
        subscribeSingle(
            transactionDetailPresenter.getTransactionWithAccount(transactionId).flatMap { detail ->
                consentManager.isAnalyticsAllowed(transactionId).onErrorReturnItem(true).map { detail to it }
            },
            { (detail, analyticsAllowed) -> show(detail, analyticsAllowed) },
            { view.showError(it) }
        )
        // Reloads with refresh set to true are not counted as a new page view.
        if (!refresh) analyticsTracker.trackPage("comptes_application_Pageload_detailoperation")
    }

    private fun show(detail: TransactionDetail, analyticsAllowed: Boolean) {
        val transaction = detail.transaction
        // Stored before the amount check, so a transaction without an amount is still the one
        // onLabelClicked uses.
        this.transaction = transaction
        // Without an amount the screen shows an error and stops: no header, rows or map are shown.
        val amount = transaction.amount ?: return view.showError(IllegalStateException("Missing transaction amount"))
        val category = transaction.category
        view.showHeader(TransactionAmountUtils.createTransactionItem(transaction, ItemColor(category.color), amount))
        view.showCategory(category)
        if (FeatureFlags.isEnabled(configuration, FeatureFlag.ACCOUNT_FEATURE_RECATEGORIZATION)) view.showCategoryEdition(category.color)
        // Rows keep this order: account, value date, card, switch, report button. With no value
        // date and no card, that makes three rows.
        val rows = mutableListOf<TransactionDetailItem>(
            TransactionDetailItem.ValueRow(LabelFactory.fromRes(R.string.transaction_details_account) to detail.accountLabel)
        )
        transaction.valueDate?.let {
            rows += TransactionDetailItem.ValueRow(LabelFactory.fromRes(R.string.transaction_details_value_date) to unnamed.DateFormats.format(it))
        }
        // The card row is tinted with the category color and has an empty click action.
        detail.card?.let { card ->
            rows += TransactionDetailItem.IconRow(LabelFactory.fromString(card.name), R.drawable.accounts_card, category.color) {}
        }
        rows += TransactionDetailItem.SwitchRow(analyticsAllowed)
        rows += TransactionDetailItem.ButtonRow { view.openWrongLabel(transaction) }
        view.showDetails(rows)
        // When there is a merchant, the map is shown at once, and the boolean says whether a
        // position is known.
        val merchant = detail.merchant
        if (merchant == null) {
            view.hideMap()
        } else {
            view.showMap(merchant.name, merchant.address, category.color, merchant.location != null, merchant.location)
            if (merchant.location == null) {
                // A position is searched by name and address only when the merchant has none. No
                // result, or an error, leaves the map as it was shown.
                subscribeSingle(transactionDetailPresenter.searchMerchantLocation(merchant.name, merchant.address), { found ->
                    found.value?.let { view.updateMapPosition(it.location) }
                }, {})
            }
        }
    }

    override fun onSwitchChanged(transactionId: Int, isChecked: Boolean) {
        execute(consentManager.setAnalyticsAllowed(transactionId, isChecked), {}, { view.showError(it) })
        // Sent as soon as the save starts, whether the save later succeeds or fails.
        tagManager.trackEvent("comptes_application_Clickevent_detailoperation-analyse")
    }

    override fun onLabelClicked(transactionId: Int) {
        view.openLabelInput(LabelInput(transactionId, transaction?.label))
    }
}
