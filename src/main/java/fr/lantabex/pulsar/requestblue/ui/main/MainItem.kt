package fr.lantabex.pulsar.requestblue.ui.main

import unnamed.FeatureFlag
import unnamed.R

/** A tile of the requests hub: its label, its icon and the feature of the requests module it needs. */
enum class MainItem(val label: Int, val icon: Int, val feature: FeatureFlag) {
    SIGNATURES(R.string.requests_main_signatures, R.drawable.ic_requests_tile, FeatureFlag.SIGNATURES),
    DOCUMENTS(R.string.requests_main_documents, R.drawable.ic_requests_tile, FeatureFlag.UPLOADDOC)
}
