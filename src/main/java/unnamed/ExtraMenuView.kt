package unnamed

import fr.lantabex.pulsar.appcommon.ui.extra.ExtraMenuFeature
import fr.lantabex.pulsar.sdk.domain.model.UserParameters

/** The extra ("more") menu screen. */
interface ExtraMenuView : ListView2<ExtraMenuPresenterContract> {
    fun showLoading()

    fun hideLoading()

    /** Shows the entries in order, with the transaction disclaimer when asked. */
    fun showMenu(features: List<ExtraMenuFeature>, subscriber: UserParameters?, displayTransactionDisclaimer: Boolean)
}
