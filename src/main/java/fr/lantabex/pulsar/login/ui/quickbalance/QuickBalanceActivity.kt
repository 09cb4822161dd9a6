/*
 * Shows the quick-balance settings as the presenter's state dictates. setupView wires the switch
 * and the validate button to the presenter. Each render redraws the switch, the account radio
 * buttons and the validate button's enabled state from a QuickBalanceState. User actions go to the
 * presenter, which answers with a new render, with showNoAccount, or with finishWithResult.
 */
package fr.lantabex.pulsar.login.ui.quickbalance

import android.os.Bundle
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import org.koin.android.ext.android.inject
import unnamed.QuickBalanceState
import unnamed.QuickBalanceView
import unnamed.R

/**
 * The quick balance settings of the logged-in user: show the balance of one of their accounts on
 * the home before login, or not.
 */
class QuickBalanceActivity : BaseActivity2<QuickBalanceView, QuickBalancePresenter>(), QuickBalanceView {

    /**
     * Koin resolves this lazily, on first access.
     */
    override val presenter: QuickBalancePresenter by inject()
    override val contentLayoutRes = R.layout.login_quick_balance_activity
    override val titleRes = R.string.login_quick_balance_title

    /**
     * Each view is found on first use, once the content layout is in place. requireViewById throws
     * if the id is absent from that layout.
     */
    private val enabled by lazy { ViewCompat.requireViewById<SwitchCompat>(window.decorView, R.id.login_quick_balance_enabled) }
    private val accounts by lazy { ViewCompat.requireViewById<RadioGroup>(window.decorView, R.id.login_quick_balance_accounts) }
    private val validate by lazy { ViewCompat.requireViewById<Button>(window.decorView, R.id.login_quick_balance_validate) }
    private val message by lazy { ViewCompat.requireViewById<TextView>(window.decorView, R.id.login_quick_balance_message) }

    override fun setupView(savedInstanceState: Bundle?) {
        enabled.setOnCheckedChangeListener { _, checked -> presenter.onEnabledChanged(checked) }
        validate.setOnClickListener { presenter.onValidate() }
    }

    override fun render(state: QuickBalanceState) {
        // The switch follows the state. When the two differ, setting the switch also fires its
        // listener, so presenter.onEnabledChanged gets the new value back.
        if (enabled.isChecked != state.visible) enabled.isChecked = state.visible
        accounts.isVisible = state.visible
        // The group listener is cleared before rebuilding, so selection is reported only by each
        // button's own click listener.
        accounts.setOnCheckedChangeListener(null)
        accounts.removeAllViews()
        state.accounts.forEach { account ->
            accounts.addView(RadioButton(this).apply {
                // RadioGroup tracks its checked child by view id, so every rebuilt button gets a
                // fresh id. With two accounts, each render adds two new ids.
                id = ViewCompat.generateViewId()
                // An account without an amount shows its owner name with no amount text.
                text = getString(R.string.login_quick_balance_account, account.ownerName, account.amount?.formatted.orEmpty())
                isChecked = account.isSelected
                setOnClickListener { presenter.onAccountSelected(account) }
            })
        }
        // Loading disables validation even when the state is displayable; both conditions must
        // allow it.
        validate.isEnabled = !state.loading && state.displayable
    }

    override fun showNoAccount() {
        message.isVisible = true
        message.setText(R.string.login_quick_balance_no_account)
    }

    override fun finishWithResult(changed: Boolean) {
        // changed true gives RESULT_OK and false gives RESULT_CANCELED; either way the screen
        // closes.
        setResult(if (changed) RESULT_OK else RESULT_CANCELED)
        finish()
    }

    companion object {
        /** The onboarding step that opened the settings (ONBOARDING_QUICK_BALANCE). */
        const val EXTRA_ONBOARDING_STEP = "EXTRA_ONBOARDING_STEP"
    }
}
