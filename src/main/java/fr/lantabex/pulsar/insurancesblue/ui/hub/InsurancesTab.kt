package fr.lantabex.pulsar.insurancesblue.ui.hub

import androidx.annotation.StringRes
import unnamed.R

/** The tabs of the insurances hub. */
enum class InsurancesTab(@StringRes val titleRes: Int) {
    SIMULATIONS(R.string.insurances_tab_simulations)
}
