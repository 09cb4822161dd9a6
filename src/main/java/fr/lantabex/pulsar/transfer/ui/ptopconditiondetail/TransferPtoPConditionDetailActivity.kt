/*
 * Shows the terms document that the presenter fetches, with a loader while it loads and a retry
 * button when it fails. showCgu puts the file name on screen, and a tap on that name goes back to
 * the presenter, which may call openCgu with a URL to view. The retry button and the Up arrow are
 * also routed to the presenter, which decides when to call close.
 */
package fr.lantabex.pulsar.transfer.ui.ptopconditiondetail

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import fr.lantabex.pulsar.transfer.ui.common.BaseMvpActivity
import fr.lantabex.pulsar.transfer.ui.common.buildScreen
import fr.lantabex.pulsar.transfer.ui.widget.TransferLoaderView
import org.koin.android.ext.android.inject
import unnamed.PtopConditionDetailContract
import unnamed.PtopConditionDetailView
import unnamed.R
import java.io.File

/** The terms of the transfers to a phone number: the PDF downloaded from the bank, opened on a tap. */
class TransferPtoPConditionDetailActivity : BaseMvpActivity<PtopConditionDetailView, PtopConditionDetailContract>(), PtopConditionDetailView {

    private val presenter: PtopConditionDetailPresenter by inject()
    private lateinit var loader: TransferLoaderView
    private lateinit var document: TextView
    private lateinit var retry: MaterialButton

    override fun getPresenter(): PtopConditionDetailContract = presenter

    override fun initView(savedInstanceState: Bundle?) {
        buildScreen {
            title(textRes = R.string.transfer_paylib_conditions)
            loader = loader(R.id.transferCguLoader)
            document = text(R.id.transferCguDocument)
            // The button is created visible and hidden just after the builder; only showRetry
            // shows it again.
            retry = button(R.id.transferCguRetry, R.string.transfer_scan_retry) { presenter.onRetryClicked() }
        }
        retry.visibility = View.GONE
        // The tap goes to the presenter, which decides what to open.
        document.setOnClickListener { presenter.onCguClicked() }
    }

    override fun close() = finish()
    override fun showRetry() { retry.visibility = View.VISIBLE }
    /**
     * Hands the URL to any app that can view it, through ACTION_VIEW.
     */
    override fun openCgu(url: String) = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    override fun showCgu(file: File) {
        // A successful load hides the retry button left from an earlier failure.
        retry.visibility = View.GONE
        document.text = file.name
    }
    override fun showLoading() { loader.visibility = View.VISIBLE }
    override fun hideLoading() { loader.visibility = View.GONE }

    override fun onSupportNavigateUp(): Boolean {
        // Returns true so that the presenter alone decides whether close is called.
        presenter.onBackClicked()
        return true
    }
}
