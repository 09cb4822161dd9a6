/*
 * Confirms a sent bug report and reports the user's choice back to the screen that started it:
 * confirming finishes with RESULT_OK, while asking for agency details opens that page through
 * session navigation and finishes with RESULT_CANCELED.
 */
package fr.lantabex.pulsar.contact.ui.reportbug.confirm

import android.app.Activity
import android.os.Bundle
import android.view.View
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import unnamed.PageTarget
import unnamed.R
import unnamed.ReportBugConfirmBinding
import unnamed.ReportBugConfirmPresenter
import org.koin.android.ext.android.getKoinScope

class ReportBugConfirmActivity : BaseActivity2<Any, ReportBugConfirmPresenter>() {

    override val backEnabled = false

    override val presenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get<ReportBugConfirmPresenter>() }
    override fun getMenuResId() = R.menu.report_bug_confirm

    private val binding by lazy(LazyThreadSafetyMode.NONE) { ReportBugConfirmBinding.inflate(layoutInflater) }

    override fun setupContent(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        initNavigationBar()

        binding.confirmButton.setOnClickListener(::onConfirmClick)
        binding.agencyDetailButton.setOnClickListener(::onAgencyDetailClick)
    }

    /* callbacks */

    private fun onConfirmClick(view: View) {
        finishWithSuccess()
    }

    private fun onAgencyDetailClick(view: View) {
        openAgencyDetail()
    }

    /**
     * open the agency detail page
     */
    private fun openAgencyDetail() {
        // The agency page is opened first, then the result is set before finish so the caller
        // receives it.
        sessionState.navigate(this, PageTarget.CONTACT_AGENCY_DETAIL)
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * finish activity with a success result
     */
    private fun finishWithSuccess() {
        // RESULT_OK must be set before finish, or the caller would not see it.
        setResult(Activity.RESULT_OK)
        finish()
    }
}
