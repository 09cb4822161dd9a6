/*
 * Shows the assistance menu reachable from the pre-login home, using a presenter and a helper that
 * are both resolved lazily from the Koin scope. The presenter supplies entries through showItems,
 * and each entry is turned into a row item by its kind. Action and card rows send their
 * AssistanceType to handleClick, which routes to in-app navigation, a web view, the helper's email
 * flow or a new activity. Header rows take no click handler.
 */
package fr.lantabex.pulsar.login.ui.home.assistance

import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.RecyclerView
import unnamed.ActionEntry
import unnamed.ActionItem
import unnamed.AssistanceEntry
import unnamed.AssistanceHelper
import unnamed.AssistancePresenter
import unnamed.AssistanceType
import unnamed.AssistanceView
import unnamed.CardEntry
import unnamed.AssistanceCardItem
import unnamed.CommonR
import unnamed.EntryAdapter
import unnamed.HeaderEntry
import unnamed.HeaderItem
import unnamed.PageTarget
import unnamed.R
import org.koin.android.ext.android.getKoinScope
import unnamed.openWebView
import unnamed.setup
import fr.lantabex.pulsar.sdk.ui.BaseActivity2

class AssistanceActivity: BaseActivity2<AssistanceView, AssistancePresenter>(), AssistanceView {

    override val screenTitle = CommonR.string.sdk_home_page_title

    /**
     * Resolved from the Koin scope on first access and then reused; SYNCHRONIZED keeps concurrent
     * first accesses from resolving it twice.
     */
    override val presenter: AssistancePresenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get(AssistancePresenter::class, null, null)
    }

    override val isBackEnabled = false

    /** Shown from the pre-login home. */
    override val requiresAuthentication = false

    private val helper: AssistanceHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get(AssistanceHelper::class, null, null)
    }

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(R.layout.sdk_activity_assistance)
        initNavigationBar()
    }

    /**
     * Each call builds a new adapter and replaces the previous one. The when has no else branch,
     * so a new kind of AssistanceEntry needs its own branch here.
     */
    override fun showItems(items: List<AssistanceEntry>) {
        val viewEntries = items.map {
            when(it) {
                is HeaderEntry -> HeaderItem(it)
                is ActionEntry -> ActionItem(it, ::handleClick)
                is CardEntry -> AssistanceCardItem(it, ::handleClick)
            }
        }
        // requireViewById throws if the view is missing, so this relies on initView having already
        // set the layout.
        val recyclerView = ActivityCompat.requireViewById<RecyclerView>(this, R.id.assistance_recyclerView)
        val entryAdapter = EntryAdapter(viewEntries)
        recyclerView.adapter = entryAdapter
        recyclerView.setup()
    }

    /**
     * Useful numbers and suggestions are pushed onto the back stack. The FAQ URL is read from the
     * presenter at click time rather than cached.
     */
    private fun handleClick(type: AssistanceType) {
        when(type){
            AssistanceType.USEFUL_NUMBERS -> sessionState.navigate(
                this,
                PageTarget.CONTACT_USEFUL_NUMBERS,
                addToBackStack = true
            )
            AssistanceType.FAQ -> openWebView(
                sessionState, presenter.getFaqUrl()
            )
            AssistanceType.REPORT_BUG -> helper.sendEmail(this)
            AssistanceType.MAKE_SUGGESTION -> sessionState.navigate(
                this,
                PageTarget.CONTACT_MY_FEELBACK,
                addToBackStack = true
            )
            // Unlike the other targets, this one goes through an explicit Intent and startActivity
            // instead of sessionState.navigate.
            AssistanceType.AGENCIES_CASH_MACHINE -> startActivity(
                sessionState.createIntent(this, PageTarget.CONTACT_AGENCIES_AND_CASH_MACHINE)
            )
        }
    }
}
