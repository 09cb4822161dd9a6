package unnamed

import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf

/**
 * The deep links the app opens: an id, the screen it leads to and the parameters (sorted by key)
 * that a link must carry, exactly, to match.
 */
enum class DeepLinkType(val id: String, val destination: PageTarget, vararg parameters: Pair<String, String>) {
    PROFILE_EMAIL_MAIN("profile", PageTarget.PROFILE_MAIN, "typecode" to "EMAIL");

    val params: Map<String, String> = sortedMapOf(*parameters)

    companion object {
        /** A parameter of the deep link that opened the screen of this intent, or null. */
        @JvmStatic
        fun getParam(intent: Intent, key: String): String? =
            intent.getBundleExtra("EXTRA_DEEPLINK_BUNDLE")?.getString(key)
    }
}

/** The bundle of deep link parameters handed to the screen a deep link opens. */
fun deepLinkBundleOf(vararg parameters: Pair<String, String>): Bundle = bundleOf(*parameters)
