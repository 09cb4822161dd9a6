/*
 * Shows the simulations page of the insurance hub and switches between a loader, an empty state, a
 * contact-agency panel and the list, as the presenter calls the SimulationsView methods. Each
 * onResume hides the list and asks the presenter to load again, so coming back from a child screen
 * refreshes it. Screens opened from here use request code 130, which the hosting activity answers
 * by reloading its own presenter. Click listeners hand off to the presenter, which decides what to
 * open next.
 */
package fr.lantabex.pulsar.insurancesblue.ui.simulations

import android.view.View
import fr.lantabex.pulsar.sdk.ui.PresenterFragment
import org.koin.android.ext.android.inject
import unnamed.CommonStrings
import unnamed.EntryAdapter
import unnamed.InsurancesLayouts
import unnamed.InsurancesSimulationsFragmentBinding
import unnamed.ModelItem
import unnamed.NavigationDestination
import unnamed.SimulationEntry
import unnamed.SimulationItemEntry
import unnamed.SimulationSectionEntry
import unnamed.SimulationSectionItem
import unnamed.SimulationsPresenter
import unnamed.SimulationsView
import unnamed.openConsultation
import unnamed.viewBinding

class SimulationsFragment : PresenterFragment<SimulationsView, SimulationsPresenter>(InsurancesLayouts.simulationsFragment), SimulationsView {
    companion object {
        fun newInstance() = SimulationsFragment()
    }

    private val viewModel: SimulationsPresenter by inject()

    private val binding by viewBinding(InsurancesSimulationsFragmentBinding::bind)

    override fun providePresenter(): SimulationsPresenter = viewModel

    override fun onResume() {
        super.onResume()

        with(binding) {
            // The list is hidden before loading so old rows don't show behind the loader;
            // showSimulations makes it visible again.
            recyclerView.setVisibility(View.GONE)
            providePresenter().loadSimulations()
        }
    }

    //region SimulationsView

    override fun displayLoader() {
        binding.loader.showLoading(CommonStrings.loadingMessage)
    }

    override fun openSubscription() {
        // Opened for result with 130 so that the hub activity's onActivityResult reloads on
        // return.
        requireResourceProvider().navigate(
            requireActivity(),
            NavigationDestination.SUBSCRIPTION_INSURANCE,
            130,
            isForResult = true
        )
    }

    override fun openSimulation(simulationItemEntry: SimulationItemEntry) {
        with(simulationItemEntry) {
            requireActivity().openConsultation(
                requireResourceProvider(),
                title = title,
                link = link,
                destination = NavigationDestination.INSURANCES_SIMULATIONS_CONSULT,
                requestCode = 130
            )
        }
    }

    override fun showNoSimulation() {
        binding.loader.hideLoading {
            // The empty state is built inside the block given to hideLoading; its retry button
            // asks the presenter to create a simulation rather than reload.
            binding.noContent.run {
                root.setVisibility(View.VISIBLE)
                errorTitleTextView.setText(getString(CommonStrings.noSimulationTitle))
                detail.setVisibility(View.GONE)
                retryButton.setOnClickListener { view ->
                    onRetryClick(view)
                }
            }
        }
    }

    override fun showContactAgency() {
        binding.loader.hideLoading {
            binding.contactAgency.run {
                root.setVisibility(View.VISIBLE)
                // Tapping the panel opens the agency contact detail without asking for a result.
                simulationContactView.setOnClickListener { view ->
                    onContactClick(view)
                }
            }
        }
    }

    override fun showSimulations(simulations: List<SimulationEntry>) {
        binding.loader.hideLoading {
            // Sections become header items and simulation rows become ModelItem with the
            // presenter's onOpenSimulation as callback, keeping the original order of the entries.
            val items = simulations.map { itemEntry ->
                when (itemEntry) {
                    is SimulationSectionEntry -> SimulationSectionItem(itemEntry)
                    is SimulationItemEntry -> ModelItem(
                        itemEntry,
                        viewModel::onOpenSimulation
                    )
                }
            }
            binding.recyclerView.apply {
                setAdapter(EntryAdapter<Any>(items))
                setVisibility(View.VISIBLE)
            }
            binding.subscribeButton.run {
                setVisibility(View.VISIBLE)
                // The subscribe button shares onRetryClick, so it triggers the same presenter
                // action as the empty-state retry.
                setOnClickListener { view ->
                    onRetryClick(view)
                }
            }
            // A list can follow an earlier empty result after a reload, so the empty state is
            // hidden here.
            binding.noContent.root.setVisibility(View.GONE)
        }
    }

    //endregion

    //region Listeners

    private fun onContactClick(view: View) {
        requireResourceProvider().navigate(
            requireActivity(),
            NavigationDestination.CONTACT_AGENCY_DETAIL
        )
    }

    private fun onRetryClick(view: View) {
        providePresenter().onCreateSimulationClick()
    }

    //endregion
}
