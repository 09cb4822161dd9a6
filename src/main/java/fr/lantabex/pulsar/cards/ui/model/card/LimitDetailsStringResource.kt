/*
 * Maps each payment or withdrawal limit category to the string resource used as its label, which
 * is read through the message property.
 */
package fr.lantabex.pulsar.cards.ui.model.card

import androidx.annotation.StringRes
import unnamed.StringIds

enum class LimitDetailsStringResource(@StringRes val message: Int) {
    GLOBAL_PAYMENT(StringIds.GLOBAL_PAYMENT),
    NATIONAL_PAYMENT(StringIds.NATIONAL_PAYMENT),
    INTERNATIONAL_PAYMENT(StringIds.INTERNATIONAL_PAYMENT),
    GLOBAL_WITHDRAWAL(StringIds.GLOBAL_WITHDRAWAL),
    OWN_NETWORK_WITHDRAWAL(StringIds.OWN_NETWORK_WITHDRAWAL),
    NATIONAL_PARTNERS_WITHDRAWAL(StringIds.NATIONAL_PARTNERS_WITHDRAWAL),
    INTERNATIONAL_WITHDRAWAL(StringIds.INTERNATIONAL_WITHDRAWAL)
}
