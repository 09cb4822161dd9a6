/*
 * Loads and shows a card's secret code. When its presenter starts, the activity reads the card id
 * from its intent and calls load. The presenter checks the SecurPass status and asks the decoder
 * for the code only when the user's enrolment is active. It then routes the outcome to one view
 * callback: the code, a "SecurPass required" title, or an error. An empty result means SecurPass
 * is required, whether the user is not enrolled or the decoder itself returned an empty string.
 */
package fr.lantabex.pulsar.cards.ui.secretinformation.secretcode

import android.os.Bundle
import fr.lantabex.pulsar.cards.R
import fr.lantabex.pulsar.cards.ui.common.CardListScreen
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import org.koin.android.ext.android.inject
import unnamed.BasePresenter
import unnamed.CardCodeDecoder
import unnamed.ListView2
import unnamed.Scheduler
import unnamed.SecretCode
import unnamed.SecurPassStatusRepository
import unnamed.TagManager
import unnamed.UserPreferencesWrapper

/** The secret code screen. */
interface SecretCodeView : ListView2<SecretCodePresenter> {
    fun showLoading()
    fun showCode(code: String)
    fun showSecurPassRequired()
    fun showError()
}

/**
 * The card's secret code (bound as SecretCode). It is shown to a user enrolled in SecurPass only:
 * the bank sends it ciphered for a key made on the device, and it is deciphered here.
 */
class SecretCodePresenter(
    scheduler: Scheduler,
    private val decoder: CardCodeDecoder,
    private val securPassStatusRepository: SecurPassStatusRepository,
    private val tagManager: TagManager,
    private val preferences: UserPreferencesWrapper
) : BasePresenter<SecretCodeView>(scheduler), SecretCode {

    fun load(cardId: String) {
        view.showLoading()
        tagManager.trackPage("moyensdepaiement_application_Pageload_codesecret")
        // Without an active enrolment the chain emits an empty string and never calls the decoder.
        // The success branch below therefore separates the two cases by emptiness alone.
        subscribeSingle(
            securPassStatusRepository.getFullStatus().flatMap { status ->
                if (status.isUserEnrolledActive) decoder.loadUserCardKeys(cardId) else io.reactivex.Single.just("")
            },
            { code ->
                if (code.isEmpty()) {
                    view.showSecurPassRequired()
                } else {
                    // The shown flag is stored only when a non-empty code arrives, just before the
                    // view displays it.
                    preferences.putBoolean("CARD_SECRET_CODE_SHOWN", true)
                    view.showCode(code)
                }
            },
            { view.showError() }
        )
    }
}

/** The card's secret code (CardNavigator.openSecretCode). */
class CardSecretCodeActivity : BaseActivity2<SecretCodeView, SecretCodePresenter>(), SecretCodeView {

    override val presenter: SecretCodePresenter by inject()

    override val contentLayoutRes: Int = R.layout.card_list_screen

    override val titleResId: Int = R.string.card_menu_secret_code

    private val screen by lazy { CardListScreen(this) }

    override fun setUpView(savedInstanceState: Bundle?) = initNavigationBar(true)

    override fun startPresenter(savedInstanceState: Bundle?) {
        super.startPresenter(savedInstanceState)
        // A missing extra becomes an empty id, which is still passed to load.
        presenter.load(intent.getStringExtra("CARD_INTENT_ARG_CARD_ID").orEmpty())
    }

    override fun showLoading() = screen.showLoading()

    /**
     * The loader is hidden before the row is added. The row's label reuses the menu entry's title,
     * and its value is the deciphered code.
     */
    override fun showCode(code: String) {
        screen.hideLoading()
        screen.setTitle(getString(R.string.card_secret_code_title))
        screen.addRow(getString(R.string.card_menu_secret_code), code)
    }

    override fun showSecurPassRequired() {
        screen.hideLoading()
        screen.setTitle(getString(R.string.card_secret_code_securpass_required))
    }

    override fun showError() = screen.showError(getString(R.string.card_secret_code_error))
}
