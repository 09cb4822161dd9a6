package unnamed

import android.app.Activity

/** Opens the screen a parsed deep link leads to, or runs fallback when no screen matches it. */
interface DeepLinkHandler {
    fun handle(
        pulsarConf: AppConfig,
        activity: Activity,
        deepLinkId: String,
        parameters: Map<String, String>,
        fallback: () -> Unit
    )
}
