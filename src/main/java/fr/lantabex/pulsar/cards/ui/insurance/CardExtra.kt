/*
 * InsurancePresenter loads the services of one type for a card product from the card repository,
 * and hides the loader before showing either the items or the error. The activity reads the card
 * code, the service type and the card title from its intent, and titles itself by type. It lists
 * each service as a row, and a service with details opens CardExtraDetailsActivity. That details
 * screen has no presenter and only shows the title and the details text from its own intent.
 */
package fr.lantabex.pulsar.cards.ui.insurance

import android.os.Bundle
import fr.lantabex.pulsar.cards.R
import fr.lantabex.pulsar.cards.domain.usecase.card.CardUseCase
import fr.lantabex.pulsar.cards.ui.common.CardListScreen
import fr.lantabex.pulsar.cards.ui.model.card.toUi
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.resolve
import org.koin.android.ext.android.inject
import unnamed.AppConfig
import unnamed.BasePresenter
import unnamed.CardExtra
import unnamed.CardNavigator
import unnamed.CardRepository
import unnamed.PaymentItem
import unnamed.PaymentListItem
import unnamed.PaymentListView
import unnamed.Scheduler

/** The services of a card product (insurance or benefits), bound as Insurance. */
class InsurancePresenter(
    scheduler: Scheduler,
    private val cardUseCase: CardUseCase,
    private val appConfig: AppConfig,
    private val cardRepository: CardRepository
) : BasePresenter<PaymentListView>(scheduler), PaymentListItem {

    /**
     * The loader is shown here and hidden on both outcomes, before showItems or showError.
     */
    override fun load(cardCode: String, extraType: String) {
        view.showLoading()
        subscribeSingle(cardRepository.getCardExtras(cardCode, extraType).map { it.toUi() }, { items ->
            view.hideLoading()
            view.showItems(items)
        }, {
            view.hideLoading()
            view.showError()
        })
    }
}

/** The card's insurance or benefits (CardNavigator.openCardExtra); a service opens its details. */
class CardExtraActivity : BaseActivity2<PaymentListView, PaymentListItem>(), PaymentListView {

    override val presenter: PaymentListItem by inject()

    override val contentLayoutRes: Int = R.layout.card_list_screen

    private val screen by lazy { CardListScreen(this) }

    private val cardTitle: String get() = intent.getStringExtra("CARD_INTENT_ARG_CARD_TITLE").orEmpty()

    /**
     * A missing type defaults to insurances.
     */
    private val extraType: String get() = intent.getStringExtra("CARD_INTENT_ARG_EXTRA_TYPE") ?: CardExtra.INSURANCES.value

    override fun setUpView(savedInstanceState: Bundle?) {
        initNavigationBar(true)
        // Only BENEFITS gets the benefits title; any other value, the default included, gets the
        // insurance title.
        setTitle(if (extraType == CardExtra.BENEFITS.value) R.string.card_menu_benefits else R.string.card_menu_insurance)
    }

    override fun startPresenter(savedInstanceState: Bundle?) {
        super.startPresenter(savedInstanceState)
        presenter.load(intent.getStringExtra("CARD_INTENT_ARG_CARD_CODE").orEmpty(), extraType)
    }

    override fun showLoading() = screen.showLoading()

    override fun hideLoading() = screen.hideLoading()

    override fun showItems(list: List<PaymentItem>) {
        // Rows are cleared first, so a reload replaces the list instead of appending to it.
        screen.clearRows()
        // Example: an empty list shows the "none" text in place of the card title and no rows.
        screen.setTitle(if (list.isEmpty()) getString(R.string.card_extra_none) else cardTitle)
        list.forEach { item ->
            val detail = item.detail
            // detail's second part fills the row's value and its first part goes to the details
            // screen; a service without detail gets no value and no click, because the let yields
            // a null lambda.
            screen.addRow(item.title.resolve(this), detail?.second?.resolve(this), item.subtitle.resolve(this), detail?.let { { CardNavigator.INSTANCE.openExtraDetails(this, cardTitle, it.first) } })
        }
    }

    /**
     * The retry reloads with the same card code and type.
     */
    override fun showError() = screen.showError(getString(R.string.card_error_title)) { presenter.load(intent.getStringExtra("CARD_INTENT_ARG_CARD_CODE").orEmpty(), extraType) }
}

/** The details of a card's service (CardNavigator.openExtraDetails). */
class CardExtraDetailsActivity : BaseActivity2<Any, Any>() {

    /**
     * No presenter: Unit only fills the base class slot.
     */
    override val presenter: Any = Unit

    override val contentLayoutRes: Int = R.layout.card_list_screen

    override fun setUpView(savedInstanceState: Bundle?) {
        initNavigationBar(true)
        title = intent.getStringExtra("CARD_INTENT_ARG_CARD_TITLE").orEmpty()
        // The details text is shown in the list screen's title view, while the bar shows the card
        // title.
        CardListScreen(this).setTitle(intent.getStringExtra("CARD_INTENT_ARG_INSURANCE_DETAILS").orEmpty())
    }
}
