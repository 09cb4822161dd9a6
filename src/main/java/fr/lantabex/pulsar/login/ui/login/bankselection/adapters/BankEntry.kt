package fr.lantabex.pulsar.login.ui.login.bankselection.adapters

/** A bank of the bank choice: its entity code (bankEntryId), its name, whether it is the one chosen. */
data class BankEntry(val bankEntryId: String, val name: String, val isSelected: Boolean)
