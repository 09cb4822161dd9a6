package fr.lantabex.pulsar.accounts.ui.common.adapter.item

import unnamed.AmountDisplay
import unnamed.TextResource

/** An account row: its title, subtitle and amount. */
data class AccountModel(val title: TextResource, val subtitle: TextResource, val amount: AmountDisplay)
