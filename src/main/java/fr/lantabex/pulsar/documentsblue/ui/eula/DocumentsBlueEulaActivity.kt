/*
 * Shows a terms-acceptance screen in which a checkbox must be ticked before the user can continue.
 * The activity only forwards clicks to the presenter. The presenter answers through the view
 * methods: setAccepted enables or disables the validate button, openUrl opens the terms link, and
 * selectDocument hands the email on to the activated screen. Going up from the toolbar reports a
 * cancelled result.
 */
package fr.lantabex.pulsar.documentsblue.ui.eula

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View

import fr.lantabex.pulsar.documentsblue.ui.activated.DocumentsBlueActivatedActivity
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import fr.lantabex.pulsar.sdk.utils.extension.android.launchActivity

import org.koin.android.ext.android.inject

import unnamed.ActivityDocumentsBlueEulaBinding
import unnamed.DocumentsBlueEulaPresenter
import unnamed.DocumentsBlueEulaView
import unnamed.DocumentsBlueStrings
import unnamed.DocumentsBlueTitles
import unnamed.LinkTextBuilder
import unnamed.UrlOpener

class DocumentsBlueEulaActivity : BaseActivity2<DocumentsBlueEulaView, DocumentsBlueEulaPresenter>(), DocumentsBlueEulaView {

    companion object {

        /**
         * selectDocument stores the email under this key, so the activated screen must read it
         * with the same key.
         */
        const val EXTRA_USER_EMAIL = "DOCUMENTSBLUE_USER_EMAIL"

    }

    override val titleResId = DocumentsBlueTitles.eula

    override val presenter by inject<DocumentsBlueEulaPresenter>()

    /**
     * NONE skips locking, so the binding must be touched only from the main thread, which is where
     * all the UI callbacks below run.
     */
    private val binding: ActivityDocumentsBlueEulaBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityDocumentsBlueEulaBinding.inflate(layoutInflater)
    }

    override fun bindViews(bundle: Bundle?) {
        setContentView(binding.root)
        setupToolbar(navigateUp = false, withCancelButton = true)
        // The checkbox label contains a clickable span built from the acceptance string. Tapping
        // that span goes to the presenter, which can answer through openUrl.
        binding.checkboxEula.text = LinkTextBuilder.build(context = this, resId = DocumentsBlueStrings.eulaAcceptance) {
            presenter.onCguLinkClicked()
        }
        // Without a LinkMovementMethod, clickable spans in a TextView ignore taps, so the terms
        // link would do nothing.
        binding.checkboxEula.movementMethod = LinkMovementMethod()
        binding.buttonValidate.setOnClickListener(::onContinueClicked)
        // A CheckBox toggles before its click listener fires, so onCheckboxClicked sends the new
        // checked state.
        binding.checkboxEula.setOnClickListener(::onCheckboxClicked)
    }

    private fun onContinueClicked(v: View) = presenter.loadDocuments()

    private fun onCheckboxClicked(v: View) = presenter.onAcceptanceChanged(binding.checkboxEula.isChecked)

    override fun openUrl(url: String) = UrlOpener.open(this, url)

    /**
     * Only the presenter sets the button's state here; bindViews leaves it as the layout defines
     * it.
     */
    override fun setAccepted(enabled: Boolean) {
        binding.buttonValidate.isEnabled = enabled
    }

    override fun selectDocument(email: String) {
        val intent = Intent(this, DocumentsBlueActivatedActivity::class.java).apply {
            putExtra(EXTRA_USER_EMAIL, email)
        }
        launchActivity(intent, -1, null)
        // Finishing removes this screen, so going back from the activated screen does not return
        // to the terms.
        finish()
    }

    override fun onToolbarNavigateUp(): Boolean {
        // The cancelled result is set before delegating, so the caller sees a cancellation even if
        // the base class finishes the activity.
        setResult(Activity.RESULT_CANCELED)
        return super.onToolbarNavigateUp()
    }

}
