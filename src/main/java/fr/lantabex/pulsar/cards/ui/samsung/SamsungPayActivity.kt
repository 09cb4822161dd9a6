/*
 * Shows the Samsung Pay state of the device's wallet on the shared card list screen. The injected
 * presenter drives it through the SamsungView callbacks. setUpView puts up the loader and a close
 * button that hands control back to presenter.showActions. Then showActivated, showMessage or
 * showUnavailable hides the loader and writes its text as the title. Errors show a message with an
 * optional retry.
 */
package fr.lantabex.pulsar.cards.ui.samsung

import android.os.Bundle
import fr.lantabex.pulsar.cards.R
import fr.lantabex.pulsar.cards.ui.common.CardListScreen
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.resolve
import org.koin.android.ext.android.inject
import unnamed.CardActionView
import unnamed.SamsungView
import unnamed.TextResource

/**
 * Samsung Pay (PageTarget.CARDS_SAMSUNG_ENROLLMENT): the state of the device's wallet; leaving it
 * ends the session (the wallet and the app share it).
 */
class SamsungPayActivity : BaseActivity2<SamsungView, CardActionView>(), SamsungView {

    override val presenter: CardActionView by inject()

    override val contentLayoutRes: Int = R.layout.card_list_screen

    override val titleResId: Int = R.string.card_samsung_title

    private val screen by lazy { CardListScreen(this) }

    override fun setUpView(savedInstanceState: Bundle?) {
        initNavigationBar(true)
        // The loader stays up until one of the show callbacks hides it.
        screen.showLoading()
        screen.setSecondary(getString(R.string.card_close)) { presenter.showActions() }
    }

    override fun showActivated() {
        screen.hideLoading()
        screen.setTitle(getString(R.string.card_samsung_activated))
    }

    override fun showMessage(message: String) {
        screen.hideLoading()
        screen.setTitle(message)
    }

    override fun showUnavailable() {
        screen.hideLoading()
        screen.setTitle(getString(R.string.card_samsung_unavailable))
    }

    override fun onLoggedOut() = finish()

    override fun onSessionExpired() = goToLogin(null, false, true, null)

    /**
     * The title argument is not displayed. A null message falls back to the generic card error
     * title.
     */
    override fun showError(title: TextResource?, message: TextResource?, retry: (() -> Unit)?) {
        screen.showError(message?.resolve(this) ?: getString(R.string.card_error_title), retry)
    }
}
