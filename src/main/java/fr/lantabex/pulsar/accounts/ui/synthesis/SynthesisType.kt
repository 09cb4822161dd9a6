package fr.lantabex.pulsar.accounts.ui.synthesis

/** Kinds of page of the accounts overview. */
enum class SynthesisType { ACCOUNT, CUSTOMIZE }
