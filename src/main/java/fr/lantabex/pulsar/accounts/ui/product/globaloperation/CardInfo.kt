package fr.lantabex.pulsar.accounts.ui.product.globaloperation

import unnamed.TextResource

/** What a card operation screen shows of the card. */
interface CardInfo {
    val pfmId: String?
    val number: String?
    val bankName: TextResource
    val name: String
    val description: String?
}
