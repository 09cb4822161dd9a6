/*
 * FaqPresenter fetches one FAQ section from the card repository, maps it to PaymentItem and either
 * passes the questions to the view or reports an error. The activity shows the loader, starts the
 * load with the section key from its intent and lists each question as a row through
 * CardListScreen. On failure it offers a retry that loads the same key again.
 */
package fr.lantabex.pulsar.cards.ui.faq

import android.os.Bundle
import fr.lantabex.pulsar.cards.R
import fr.lantabex.pulsar.cards.ui.common.CardListScreen
import fr.lantabex.pulsar.cards.ui.model.card.toUi
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.resolve
import org.koin.android.ext.android.inject
import unnamed.AppConfig
import unnamed.BasePresenter
import unnamed.CardRepository
import unnamed.Faq
import unnamed.ListView2
import unnamed.PaymentItem
import unnamed.Scheduler

/** The questions on the cards screen. */
interface FaqView : ListView2<FaqPresenter> {
    fun showQuestions(questions: List<PaymentItem>)
    fun showError()
}

/** Questions and answers on the cards (a section of them), bound as Faq. */
class FaqPresenter(scheduler: Scheduler, private val appConfig: AppConfig, private val cardRepository: CardRepository) :
    BasePresenter<FaqView>(scheduler), Faq {

    fun load(sectionKey: String) {
        // Errors carry no detail to the view: showError takes no argument.
        subscribeSingle(cardRepository.getFaq(sectionKey).map { it.toUi() }, { view.showQuestions(it) }, { view.showError() })
    }
}

/** The questions on the cards and their services (CardNavigator.openFaq). */
class CardFaqActivity : BaseActivity2<FaqView, FaqPresenter>(), FaqView {

    override val presenter: FaqPresenter by inject()

    override val contentLayoutRes: Int = R.layout.card_list_screen

    override val titleResId: Int = R.string.card_faq_title

    private val screen by lazy { CardListScreen(this) }

    override fun setUpView(savedInstanceState: Bundle?) = initNavigationBar(true)

    override fun startPresenter(savedInstanceState: Bundle?) {
        super.startPresenter(savedInstanceState)
        screen.showLoading()
        // An intent without the key loads with an empty key.
        presenter.load(intent.getStringExtra("CARD_INTENT_ARG_SECTION_KEY").orEmpty())
    }

    override fun showQuestions(questions: List<PaymentItem>) {
        screen.hideLoading()
        // The question goes in the row title and its answer in the subtitle, with no value and no
        // click; rows are appended to any already present.
        questions.forEach { screen.addRow(it.title.resolve(this), null, it.subtitle.resolve(this)) }
    }

    /**
     * The retry reads the same key from the intent; a click on it shows the loader again before
     * loading.
     */
    override fun showError() = screen.showError(getString(R.string.card_error_title)) { presenter.load(intent.getStringExtra("CARD_INTENT_ARG_SECTION_KEY").orEmpty()) }
}
