/*
 * Builds a new custom tab: the user types a name, picks accounts in CustomTabSelectionActivity,
 * and saves. Every input is forwarded to the presenter, which drives the screen back through the
 * view callbacks: save button state, title, existing tab names, and the loading and saving status.
 * The title is requested again on each resume, so it is also refreshed after returning from the
 * selection screen.
 */
package fr.lantabex.pulsar.accounts.ui.customtabs.creation

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import fr.lantabex.pulsar.accounts.ui.customtabs.selection.CustomTabSelectionActivity
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.resolve
import org.koin.android.ext.android.inject
import unnamed.CustomTabsCreationContract
import unnamed.CustomTabsCreationView
import unnamed.R
import unnamed.TextResource
import unnamed.ViewFilter

/** Creation of a custom tab of the accounts overview: its name, its accounts, then saving. */
class CustomTabCreationActivity : BaseActivity2<CustomTabsCreationView, CustomTabsCreationContract>(), CustomTabsCreationView {

    override val presenter: CustomTabsCreationContract by inject()

    override val contentLayoutRes: Int = R.layout.custom_tab_creation_activity

    override fun initView(savedInstanceState: Bundle?) {
        requireViewById<EditText>(R.id.tabNameInput).apply {
            // The stored name is filled in before the text listener is attached, so this initial
            // fill is not reported as an edit.
            setText(presenter.getName())
            doAfterTextChanged { presenter.onTextChanged(it?.toString().orEmpty()) }
        }
        requireViewById<Button>(R.id.chooseAccountsButton).setOnClickListener {
            startActivity(Intent(this, CustomTabSelectionActivity::class.java))
        }
        requireViewById<Button>(R.id.saveTabButton).setOnClickListener { presenter.observeTabs() }
    }

    override fun startPresenter(savedInstanceState: Bundle?) {
        super.startPresenter(savedInstanceState)
        presenter.observeLoading()
    }

    override fun onResume() {
        super.onResume()
        presenter.updateTitle()
    }

    override fun setTabs(tabs: List<ViewFilter>) {
        requireViewById<TextView>(R.id.existingTabs).text = tabs.mapNotNull { it.name }.joinToString(", ")
    }

    override fun setSaveEnabled(enabled: Boolean) {
        requireViewById<Button>(R.id.saveTabButton).isEnabled = enabled
    }

    override fun setSaving(saving: Boolean, done: Boolean) {
        // There are three cases: saving and done closes the screen, not saving shows the not-saved
        // message, and saving but not done changes nothing.
        if (saving && done) {
            finish()
        } else if (!saving) {
            requireViewById<TextView>(R.id.creationStatus).setText(R.string.custom_tabs_not_saved)
        }
    }

    override fun setTitle(title: TextResource) {
        requireViewById<TextView>(R.id.creationTitle).text = title.resolve(this)
    }

    override fun setLoading(loaded: Boolean, animated: Boolean) {
        // A successful load clears the status line; a failed one shows the loading error.
        requireViewById<TextView>(R.id.creationStatus).text = if (loaded) "" else getString(R.string.custom_tabs_loading_error)
    }
}
