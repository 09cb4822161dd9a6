/*
 * Maps a possibly null top-merchant response into a MerchantModel, field by field. A null input
 * gives null for every field except amount, which is whatever Amount.fromDoubleOrNull returns for
 * null.
 */
package unnamed

import fr.lantabex.pulsar.comm.meniga.model.merchant.MerchantTopMeniga
import fr.lantabex.pulsar.sdk.domain.model.amount.Amount

fun toMerchant(topMerchant: MerchantTopMeniga?) : MerchantModel {
    val id = topMerchant?.merchantId
    val amount = Amount.fromDoubleOrNull(topMerchant?.nettoAmount)
    val name = topMerchant?.text
    val transactionCount = topMerchant?.transactionCount
    // Only the first logo URL and first category display are kept. Empty or null lists give null.
    val logoUrl = topMerchant?.customAttributes?.logoUrl?.firstOrNull()
    val categoryName = topMerchant?.customAttributes?.categoryDisplay?.firstOrNull()
    return MerchantModel(
        merchantId = id,
        merchantName = name,
        amount = amount,
        transactionCount = transactionCount,
        logoUrl = logoUrl,
        categoryName = categoryName
    )
}
