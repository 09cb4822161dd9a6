/*
 * Adds a null-or-zero check and a sum using the last element's currency, or euros when the list is
 * empty.
 */
package fr.lantabex.pulsar.sdk.domain.model.amount

import fr.lantabex.pulsar.sdk.ui.CurrencyDisplay

fun Amount?.isNullOrZero() = this == null || amount == 0.00

fun List<Amount>.sum(): Amount = Amount(sumOf { it.amount }, lastOrNull()?.currency ?: CurrencyDisplay.EUROS.symbol())
