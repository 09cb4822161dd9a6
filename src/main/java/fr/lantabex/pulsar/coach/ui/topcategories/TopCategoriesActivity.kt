/*
 * Shows the top categories in a two-tab pager, with expenses on the first tab and incomes on the
 * second. The activity inflates its binding, sets it as content and registers a page callback that
 * reports a page view for each tab. It then installs the adapter and links the tab strip to the
 * pager, labelling tabs with the same index order the adapter uses.
 */
package fr.lantabex.pulsar.coach.ui.topcategories

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import fr.lantabex.pulsar.coach.ui.topcategories.paging.TopCategoriesPeriodFragment
import org.koin.android.ext.android.inject
import unnamed.BaseActivity
import unnamed.TransferStrings
import unnamed.TopCategoriesActivityBinding
import unnamed.TopCategoriesPresenter

class TopCategoriesActivity : BaseActivity<Any, TopCategoriesPresenter>() {
    // Page 0 shows the expenses, page 1 the incomes.
    class TopCategoriesPagerAdapter(adapter: FragmentActivity) : FragmentStateAdapter(adapter) {
        override fun getItemCount(): Int = 2

        override fun createFragment(position: Int): Fragment {
            // Only position 1 produces an income page, so any other index is treated as expenses.
            return TopCategoriesPeriodFragment.newInstance(position == 1)
        }
    }

    override val viewModel: TopCategoriesPresenter by inject()
    /**
     * The binding is inflated on first access, which happens in setContentView, and is not
     * synchronized because only the UI thread touches it.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { TopCategoriesActivityBinding.inflate(layoutInflater) }

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(binding.root)

        setupWindowInsets(translucentStatusBar = true, changeHeightOfInset = true)

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Every page selection reports one page name: position 0 reports the expenses page
                // and any other position reports the incomes page.
                if (position == 0) {
                    tagManager().trackPage(pageName = "comptes_application_Pageload_montopcategories-sorties")
                } else {
                    tagManager().trackPage(pageName = "comptes_application_Pageload_montopcategories-entrees")
                }
            }
        })

        binding.viewPager.adapter = TopCategoriesPagerAdapter(this)

        // attach() has to come after the adapter is assigned, because TabLayoutMediator throws if
        // the pager has no adapter when attached.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = getString(
                if (position == 0) TransferStrings.top_categories_tab_expenses
                else TransferStrings.top_categories_tab_incomes
            )
        }.attach()
    }
}
