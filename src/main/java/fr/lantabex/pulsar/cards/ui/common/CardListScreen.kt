/*
 * Wraps an activity whose content is card_list_screen. Each view is looked up on the activity
 * every time it is read, so the wrapper keeps no views and works only after setContentView. Rows
 * are inflated from card_list_row into the rows container. The two buttons and the loader are
 * driven by the same calls that the hosting screens make from their view callbacks.
 */
package fr.lantabex.pulsar.cards.ui.common

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible
import fr.lantabex.pulsar.cards.R
import fr.lantabex.pulsar.ui.widget.ContentLoadingProgressBar

/**
 * The views of a card screen laid out by card_list_screen: a title, rows (title, value, subtitle),
 * two actions and a loader.
 */
class CardListScreen(private val activity: Activity) {

    /**
     * A getter, not a stored field: findViewById runs on each access.
     */
    private val title: TextView get() = activity.findViewById(R.id.cardListTitle)
    private val rows: ViewGroup get() = activity.findViewById(R.id.cardListRows)
    private val loader: ContentLoadingProgressBar get() = activity.findViewById(R.id.cardListLoader)
    val primary: Button get() = activity.findViewById(R.id.cardListPrimary)
    val secondary: Button get() = activity.findViewById(R.id.cardListSecondary)

    fun setTitle(text: CharSequence?) {
        title.text = text
        // Only null hides the title; an empty text keeps it visible.
        title.isVisible = text != null
    }

    fun showLoading() = loader.show()

    fun hideLoading() = loader.hide()

    /** An error in place of the content; retry, when given, is offered. */
    fun showError(message: CharSequence, retry: (() -> Unit)? = null) {
        // The loader's own callback is empty; retry is wired to the primary button instead.
        loader.showError(activity.getString(R.string.card_error_title), message) {}
        retry?.let { action ->
            primary.setText(R.string.card_retry)
            primary.isVisible = true
            // A click shows the loader again before running the retry; the button keeps its retry
            // label and stays visible.
            primary.setOnClickListener { loader.show(); action() }
        }
    }

    fun clearRows() = rows.removeAllViews()

    /** Adds a row; a click on it runs onClick when given. */
    fun addRow(rowTitle: CharSequence, value: CharSequence? = null, subtitle: CharSequence? = null, onClick: (() -> Unit)? = null): View {
        // Inflated with rows as parent for its layout params but not attached; addView below
        // attaches it.
        val row = LayoutInflater.from(activity).inflate(R.layout.card_list_row, rows, false)
        row.findViewById<TextView>(R.id.cardRowTitle).text = rowTitle
        row.findViewById<TextView>(R.id.cardRowValue).text = value
        row.findViewById<TextView>(R.id.cardRowSubtitle).apply {
            text = subtitle
            isVisible = subtitle != null
        }
        // A row without onClick gets no click listener at all.
        onClick?.let { action -> row.setOnClickListener { action() } }
        rows.addView(row)
        return row
    }

    fun setPrimary(text: CharSequence?, onClick: () -> Unit) = setAction(primary, text, onClick)

    fun setSecondary(text: CharSequence?, onClick: () -> Unit) = setAction(secondary, text, onClick)

    private fun setAction(button: Button, text: CharSequence?, onClick: () -> Unit) {
        button.text = text
        // A null text hides the button, but the click listener is still set.
        button.isVisible = text != null
        button.setOnClickListener { onClick() }
    }
}
