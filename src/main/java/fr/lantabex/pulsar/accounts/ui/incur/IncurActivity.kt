/*
 * Shows the outstanding amounts of an account's deferred-debit cards as month headers and entries,
 * or a message with buttons in their place. The presenter is built for the account id from the
 * intent and answers through showItems or the message and error callbacks. Message and list share
 * one container: show clears the list and addButton appends into it, so whichever callback ran
 * last decides the screen. An entry with a footer becomes tappable and opens that card's
 * outstanding for its month.
 */
package fr.lantabex.pulsar.accounts.ui.incur

import android.graphics.Typeface
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible
import fr.lantabex.pulsar.accounts.navigation.Navigator
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import fr.lantabex.pulsar.sdk.utils.extension.android.stringExtra
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import unnamed.CardIncurInput
import unnamed.DateScope
import unnamed.IncurActivityBinding
import unnamed.IncurContract
import unnamed.IncurItem
import unnamed.IncurView
import unnamed.R
import unnamed.ResourceIds2
import unnamed.TextResource

/**
 * The outstanding of an account's deferred-debit cards, by month: each operation under its month
 * with its card; an operation with a footer opens its card's transactions of that month.
 */
class IncurActivity : BaseActivity2<IncurView, IncurContract>(), IncurView {

    /**
     * Koin's inject is lazy, so accountId is read only when the presenter is first used; a missing
     * extra gives an empty id.
     */
    override val presenter: IncurContract by inject { parametersOf(accountId) }
    override val titleRes: Int = R.string.incur_title
    private val binding by lazy(LazyThreadSafetyMode.NONE) { IncurActivityBinding.inflate(layoutInflater) }
    private val accountId: String by stringExtra(EXTRA_ACCOUNT_ID, "")

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(binding.root)
    }

    override fun showItems(items: List<IncurItem>) {
        binding.incurMessage.isVisible = false
        binding.incurList.removeAllViews()
        items.forEach { item ->
            binding.incurList.addView(TextView(this).apply {
                // The padding values are in pixels.
                setPadding(0, 24, 0, 24)
                when (item) {
                    is IncurItem.Header -> {
                        text = item.title.resolve(context)
                        setTypeface(typeface, Typeface.BOLD)
                    }
                    is IncurItem.Entry -> showEntry(this, item)
                }
            })
        }
    }

    /**
     * Joins the parts one per line, skipping a null description and adding the transactions hint
     * only when there is a footer; with neither, the text has three lines: card and number,
     * section title, amount.
     */
    private fun showEntry(view: TextView, entry: IncurItem.Entry) {
        view.text = listOfNotNull(
            "${entry.cardName} – ${entry.cardNumber.resolve(this)}",
            entry.description,
            entry.sectionTitle.resolve(this),
            entry.amount.getFormatted(),
            getString(R.string.incur_entry_transactions).takeIf { entry.hasFooter }
        ).joinToString("\n")
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(entry.cardIcon, 0, 0, 0)
        if (entry.hasFooter) {
            // Needs a DateScope constant with the same name as the month type; valueOf throws
            // otherwise.
            val period = DateScope.valueOf(entry.monthType.name)
            view.setOnClickListener { Navigator.openCardIncur(this, CardIncurInput(entry.cardId, accountId, period)) }
        }
    }

    override fun showMessage(
        title: TextResource, message: TextResource, illustration: Int?, buttonLabel: TextResource?, action: (() -> Unit)?,
        secondaryLabel: TextResource?, secondaryAction: (() -> Unit)?
    ) {
        show(title, message, illustration)
        // A button is added only when both its label and its action are given.
        listOf(buttonLabel to action, secondaryLabel to secondaryAction).forEach { (label, run) ->
            if (label != null && run != null) addButton(label.resolve(this), run)
        }
    }

    override fun showError(throwable: Throwable, title: TextResource?, message: TextResource?, action: (() -> Unit)?) {
        // A missing title or message falls back to the generic error texts, and a retry button
        // appears only when there is an action.
        show(title ?: TextResource.of(ResourceIds2.genericErrorTitle), message ?: TextResource.of(ResourceIds2.genericErrorMessage), null)
        action?.let { addButton(getString(R.string.retry), it) }
    }

    private fun show(title: TextResource, message: TextResource, illustration: Int?) {
        binding.incurList.removeAllViews()
        binding.incurMessage.isVisible = true
        binding.incurMessage.text = title.resolve(this) + "\n" + message.resolve(this)
        // The illustration sits above the text, and 0 means none.
        binding.incurMessage.setCompoundDrawablesRelativeWithIntrinsicBounds(0, illustration ?: 0, 0, 0)
    }

    private fun addButton(label: String, action: () -> Unit) {
        binding.incurList.addView(Button(this).apply {
            text = label
            setOnClickListener { action() }
        })
    }

    companion object {
        const val EXTRA_ACCOUNT_ID = "EXTRA_ACCOUNT_ID"
    }
}
