/*
 * Lists the accounts that can go into the tab being created, grouped under section headers, and
 * reports each tap and the final validation to the presenter. The list is rebuilt from scratch on
 * every showItems call, so the checked states shown always come from the presenter's latest items.
 */
package fr.lantabex.pulsar.accounts.ui.customtabs.selection

import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.resolve
import org.koin.android.ext.android.inject
import unnamed.CustomTabsAccountItem
import unnamed.CustomTabsHeaderItem
import unnamed.CustomTabsItem
import unnamed.CustomTabsSelectionPresenterContract
import unnamed.CustomTabsSelectionView
import unnamed.R

/** Choice of the accounts of the custom tab being created, by section of account. */
class CustomTabSelectionActivity : BaseActivity2<CustomTabsSelectionView, CustomTabsSelectionPresenterContract>(), CustomTabsSelectionView {

    override val presenter: CustomTabsSelectionPresenterContract by inject()

    override val contentLayoutRes: Int = R.layout.custom_tab_selection_activity

    override fun initView(savedInstanceState: Bundle?) {
        requireViewById<Button>(R.id.validateSelectionButton).setOnClickListener { presenter.onOkClicked() }
    }

    override fun showItems(items: List<CustomTabsItem>) {
        val list = requireViewById<LinearLayout>(R.id.selectionList)
        // Old rows are removed first, so repeated calls do not stack copies.
        list.removeAllViews()
        items.forEach { item ->
            when (item) {
                is CustomTabsHeaderItem -> list.addView(TextView(this).apply { text = item.title.resolve(context) })
                is CustomTabsAccountItem -> list.addView(CheckBox(this).apply {
                    tag = item.id
                    text = listOfNotNull(item.label.resolve(context), item.balance?.resolve(context)).joinToString(" · ")
                    isChecked = item.isChecked
                    // The CheckBox toggles itself on click before this runs; the presenter gets
                    // only the id and decides the state shown the next time items arrive.
                    setOnClickListener { presenter.onAccountClicked(item.id) }
                })
            }
        }
    }

    override fun setValidateEnabled(enabled: Boolean) {
        requireViewById<Button>(R.id.validateSelectionButton).isEnabled = enabled
    }

    override fun close() {
        finish()
    }
}
