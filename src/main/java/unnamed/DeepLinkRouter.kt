/*
 * Routes a deep link to an in-app destination through pulsarConf.navigate, and calls fallback when
 * no DeepLinkType matches.
 */
package unnamed

import android.app.Activity
import androidx.core.os.bundleOf

class DeepLinkRouter : DeepLinkHandler {

    override fun handle(
        pulsarConf: AppConfig,
        activity: Activity,
        deepLinkId: String,
        parameters: Map<String, String>,
        fallback: () -> Unit
    ) {
        // The parsed parameters must equal a type's params as an ordered list. They are also
        // passed to the destination inside a bundle under "EXTRA_DEEPLINK_BUNDLE".
        val parsedDeepLinkParameters = DeepLinkParser.parse(deepLinkId, parameters)

        // The deep link type is matched on the id before any "&" and on its exact parameters
        DeepLinkType.values()
            .firstOrNull {
                it.id == deepLinkId
                    .substringBefore("&")
                        && it.params.toList() == parsedDeepLinkParameters
            }?.let { targetedDeepLink ->
                pulsarConf.navigate(
                    activity,
                    targetedDeepLink.destination,
                    extras = bundleOf("EXTRA_DEEPLINK_BUNDLE" to deepLinkBundleOf(*parsedDeepLinkParameters.toTypedArray()))
                )
            } ?: fallback()
    }
}
