/*
 * Builds the RIB/IBAN search screen in code: a search field above a results column, both inside a
 * vertical layout in a ScrollView. Each edit of the field goes to the presenter as new criteria.
 * The presenter then drives the screen through the RibIbanView methods: a cleared list while
 * loading, a list of results, or an error row. The presenter is attached and started while the
 * content is set up, and stopped when the activity is destroyed.
 */
package fr.lantabex.pulsar.documentsblue.ui.ribiban

import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import fr.lantabex.pulsar.sdk.ui.AbstractActivity
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.resolve
import org.koin.android.ext.android.inject
import unnamed.RibibanViewModel
import unnamed.TextResource

/** The accounts' RIB/IBAN, searched by amount, IBAN or label (the documents hub's RIB/IBAN entry). */
class RibIbanSearchActivity : AbstractActivity(), RibIbanView {

    private val presenter: RibibanViewModel by inject()
    private lateinit var search: EditText
    private lateinit var results: LinearLayout

    override fun setUpContent(savedInstanceState: Bundle?) {
        // Every change is forwarded, including those made by setText in showText; a null Editable
        // is sent as an empty string.
        search = EditText(this).apply { doAfterTextChanged { presenter.onCriteriaChanged(it?.toString().orEmpty()) } }
        results = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        setContentView(ScrollView(this).apply {
            addView(LinearLayout(this@RibIbanSearchActivity).apply {
                orientation = LinearLayout.VERTICAL
                addView(search)
                addView(results)
            })
        })
        presenter.attachView(this)
        presenter.start()
    }

    override fun onDestroy() {
        // Stopped before super.onDestroy, as the counterpart of the attach and start made during
        // setup.
        presenter.stop()
        super.onDestroy()
    }

    /**
     * Loading shows as an empty results column, with no progress indicator.
     */
    override fun showLoading() = results.removeAllViews()

    override fun showResults(items: List<AccountItem>, searchEnabled: Boolean) {
        // GONE rather than INVISIBLE, so a hidden field takes no space above the results.
        search.visibility = if (searchEnabled) android.view.View.VISIBLE else android.view.View.GONE
        results.removeAllViews()
        // Each item adds two rows, label then IBAN, with null shown as empty text; three accounts
        // give six TextViews.
        items.forEach { item ->
            results.addView(TextView(this).apply { text = item.label.orEmpty() })
            results.addView(TextView(this).apply { text = item.iban.orEmpty() })
        }
    }

    override fun showError(message: TextResource?) {
        results.removeAllViews()
        // A null message still leaves one empty row in place of the results.
        results.addView(TextView(this).apply { text = message?.resolve(this@RibIbanSearchActivity).orEmpty() })
    }

    override fun showText(text: String?) {
        // setText is skipped when the field already holds the text, since it would fire
        // doAfterTextChanged and send the same criteria back; with "FR76" typed, showText("FR76")
        // does nothing, while showText(null) on "x" clears the field.
        if (search.text.toString() != text.orEmpty()) search.setText(text)
    }
}
