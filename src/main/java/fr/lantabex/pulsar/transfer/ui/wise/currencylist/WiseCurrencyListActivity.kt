/*
 * Shows a searchable currency list whose items and filtering come from a Koin-scoped presenter.
 * initView sets the layout, toolbar and a cancelled result, then attaches the adapter. The
 * presenter answers with showCurrencies or showEmptyState, and finishWithSelection returns the
 * starting intent with RESULT_OK. Both typing and submitting a search go to filterCurrencies.
 */
package fr.lantabex.pulsar.transfer.ui.wise.currencylist

import android.app.Activity
import android.os.Bundle
import android.view.View
import fr.lantabex.pulsar.transfer.ui.common.BaseMvpActivity
import unnamed.BaseItem
import unnamed.CurrencyItemModel
import unnamed.CurrencyListContract
import unnamed.CurrencyListInfo
import unnamed.CurrencyListView
import unnamed.EntryAdapter
import unnamed.WiseCurrencyListBinding
import org.koin.android.ext.android.getKoinScope
import unnamed.setup

class WiseCurrencyListActivity : BaseMvpActivity<CurrencyListView, CurrencyListContract>(),
    CurrencyListView {

    /**
     * NONE mode does no locking; the binding is only read from activity callbacks here.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        WiseCurrencyListBinding.inflate(layoutInflater)
    }

    private val viewModel: CurrencyListContract by lazy {
        getKoinScope().get()
    }

    private var adapter = EntryAdapter<CurrencyItemModel>()

    override fun getPresenter(): CurrencyListContract = viewModel

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        setupToolbar(withBackAsUp = true, withSearchView = true)
        // Set first so that any exit other than finishWithSelection reports RESULT_CANCELED with
        // the starting intent.
        setResult(Activity.RESULT_CANCELED, intent)

        getAnalyticsTracker().trackPage("virements_application_Pageload_virement-transferwisechoixdevise")

        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        binding.currentListRecyclerView.adapter = adapter
        binding.currentListRecyclerView.apply {
            setup()
        }
    }

    override fun showCurrencies(adapterList: List<BaseItem<CurrencyItemModel>>) {
        adapter.setItems(adapterList)
        binding.currentListRecyclerView.visibility = View.VISIBLE
    }

    override fun finishWithSelection() {
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * The title, text and image come from the fixed TRANSFER_WISE_CURRENCY_LIST entry, with both
     * text resources resolved through getString.
     */
    override fun showEmptyState() {
        binding.currencyListNoContentMessage.visibility = View.VISIBLE
        binding.currentListRecyclerView.visibility = View.GONE

        binding.currencyListNoContentMessage.apply {
            CurrencyListInfo.TRANSFER_WISE_CURRENCY_LIST.run {
                setTitle(getString(titleRes))
                setInformation(getString(infoRes))
                setImage(imageRes)
            }
        }
    }

    /**
     * A null text is sent as an empty string.
     */
    override fun onQueryTextChange(newText: String?): Boolean {
        getPresenter().filterCurrencies(newText ?: "")
        return true
    }

    /**
     * Filters like typing does, then drops focus from the search view if one is found; returning
     * true marks the submit as handled.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        getPresenter().filterCurrencies(query ?: "")
        findSearchView()?.clearFocus()
        return true
    }
}
