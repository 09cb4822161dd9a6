package unnamed

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import fr.lantabex.pulsar.cards.ui.model.card.UserFunctionServiceCode
import org.koin.android.ext.android.get

/*
 * Contracts and helpers of the card screens.
 */

/** The "feature not allowed" screen's presenter, as the Koin definition binds it. */
interface FeatureNotAllowed : PresenterBase<FeatureNotAllowedContract.View> {
    /** Tells why the function cannot be switched on (isActivating) or off, and who may. */
    fun showFeatureNotAllowed(function: UserFunctionServiceCode, isActivating: Boolean)
}

interface FeatureNotAllowedContract {
    /** The screen: its header, then a title and a message. */
    interface View {
        fun onItemChanged(textResource: TextResource)
        fun onPairChanged(listItem: TextResource, listItem2: TextResource)
    }

    interface Presenter : FeatureNotAllowed
}

/** Extras of the intents of the card screens. */
object IntentParams {
    const val CARD_ID = "CARD_INTENT_ARG_CARD_ID"
    const val ENTRY_POINT = "CARD_INTENT_ARG_ENTRY_POINT"
    const val FEATURE_CODE = "CARD_INTENT_ARG_CARD_FEATURE_CODE"
    const val FEATURE_IS_ACTIVE = "CARD_INTENT_ARG_CARD_FEATURE_IS_ACTIVE"

    @JvmStatic
    fun getCardId(intent: Intent): String = intent.getStringExtra(CARD_ID).orEmpty()

    @JvmStatic
    fun getEntryPoint(intent: Intent): String? = intent.getStringExtra(ENTRY_POINT)

    /** The code of the card function concerned (a UserFunctionServiceCode). */
    @JvmStatic
    fun getServiceCode(intent: Intent): String? = intent.getStringExtra(FEATURE_CODE)

    /** Whether the user wanted to switch the function on (it is off). */
    @JvmStatic
    fun isActivating(intent: Intent): Boolean = !intent.getBooleanExtra(FEATURE_IS_ACTIVE, false)

    /** The result of a card flow: whether it did what it was opened for. */
    @JvmStatic
    fun getResultCode(success: Boolean): Int = if (success) android.app.Activity.RESULT_OK else android.app.Activity.RESULT_CANCELED
}

/** A view of this layout, attached to this group or not. */
fun ViewGroup.inflate(@LayoutRes layout: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layout, this, attachToRoot)

/** Java's form of [inflate] with its default argument (bit 2 of mask: not attached). */
object ViewInflater {
    @JvmStatic
    fun `inflate$default`(parent: ViewGroup, @LayoutRes layout: Int, attachToRoot: Boolean, mask: Int, marker: Any?): View =
        parent.inflate(layout, if (mask and 2 != 0) false else attachToRoot)
}

/** Opens the contact of the user's advisor (their agency). */
fun openAdvisor(fragment: Fragment) {
    fragment.get<AppConfig>().navigate(fragment.requireActivity(), PageTarget.CONTACT_AGENCY_DETAIL)
}

/** Dials the bank's customer service. */
fun callCustomerService(fragment: Fragment) {
    fragment.requireContext().dialPhone(fragment.getString(fr.lantabex.pulsar.cards.R.string.card_customer_service_phone))
}

/** This text with non-breaking spaces before the punctuation that French typography keeps on the same line. */
fun String.antiBreak(): String = replace(Regex(" ([?!:;»€%])"), "\u00A0$1").replace("« ", "«\u00A0")
