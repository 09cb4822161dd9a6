/*
 * Lists the custom tabs as inflated rows in a linear layout and lets the customer move a movable
 * tab up, save the order through the presenter or open tab creation. The presenter drives the
 * rows, the save button's state and the saved status. Each move is reported to the presenter
 * before the rows swap on screen.
 */
package fr.lantabex.pulsar.accounts.ui.synthesis.customize

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import fr.lantabex.pulsar.accounts.ui.customtabs.creation.CustomTabCreationActivity
import fr.lantabex.pulsar.sdk.ui.PresenterFragment
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.resolve
import org.koin.android.ext.android.inject
import unnamed.CustomTabsReorderContract
import unnamed.CustomTabsReorderView
import unnamed.FilterItem
import unnamed.R

/**
 * The page of the accounts overview that customises its tabs: the tabs in their order (a custom
 * tab moves up with its button), saving the order, and the creation of a tab.
 */
class CustomizeFragment : PresenterFragment<CustomTabsReorderView, CustomTabsReorderContract>(R.layout.synthesis_customize_fragment),
    CustomTabsReorderView {

    override val presenter: CustomTabsReorderContract by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.requireViewById<Button>(R.id.saveOrderButton).setOnClickListener { presenter.saveOrder() }
        view.requireViewById<Button>(R.id.createTabButton).setOnClickListener {
            startActivity(Intent(requireContext(), CustomTabCreationActivity::class.java))
        }
    }

    override fun setSaveEnabled(enabled: Boolean) {
        view?.requireViewById<Button>(R.id.saveOrderButton)?.isEnabled = enabled
    }

    override fun showFilters(filters: List<FilterItem>) {
        // Every row is rebuilt from scratch, so a second call replaces the rows rather than
        // appending to them.
        val list = view?.requireViewById<LinearLayout>(R.id.tabsList) ?: return
        list.removeAllViews()
        filters.forEachIndexed { position, filter ->
            val row = layoutInflater.inflate(R.layout.custom_tab_row, list, false)
            row.requireViewById<TextView>(R.id.tabName).text = filter.name.resolve(requireContext())
            row.requireViewById<TextView>(R.id.tabCount).text = filter.count.resolve(requireContext())
            row.requireViewById<Button>(R.id.moveUpButton).apply {
                // The movable flag is stored on the button so moveUp can check it again after rows
                // change places.
                tag = filter.isMovable
                // The first row can never move up, whether movable or not.
                isEnabled = filter.isMovable && position > 0
                // The row's index is read at tap time, since earlier moves may have shifted it
                // from where it was built.
                setOnClickListener { moveUp(list.indexOfChild(row)) }
            }
            list.addView(row)
        }
    }

    private fun moveUp(position: Int) {
        val list = view?.requireViewById<LinearLayout>(R.id.tabsList) ?: return
        // For example, tapping the third row reports a move from 2 to 1, then takes the row out
        // and inserts it at index 1. The loop then sets each button from its stored flag, which
        // disables whichever row is now first.
        presenter.onItemMove(position, position - 1)
        val row = list.getChildAt(position)
        list.removeViewAt(position)
        list.addView(row, position - 1)
        for (index in 0 until list.childCount) {
            list.getChildAt(index).requireViewById<Button>(R.id.moveUpButton).apply { isEnabled = tag == true && index > 0 }
        }
    }

    override fun setSaving(saving: Boolean) {
        view?.requireViewById<TextView>(R.id.saveOrderStatus)?.setText(if (saving) R.string.custom_tabs_order_saved else R.string.custom_tabs_order_not_saved)
    }

    companion object {
        @JvmStatic
        fun newInstance(): CustomizeFragment = CustomizeFragment()
    }
}
