package unnamed

import timber.log.Timber
import java.util.UUID

/**
 * Stand-in for the app's tag manager, which sends page views, events and errors to the Tealium
 * analytics SDK (not served here). This one writes each tag and its parameters to the log.
 * Screens call it under several names; each sends one tag.
 */
open class TagManager {

    /** Id of this app install for the analytics web views (idwebview). */
    val visitorId: String = UUID.randomUUID().toString()

    fun track(name: String, vararg params: Pair<String, String>) = send("track", name, params)

    fun trackEvent(name: String, vararg params: Pair<String, String>) = send("event", name, params)

    fun trackPage(pageName: String, vararg params: Pair<String, String>) = send("page", pageName, params)

    fun tagPage(pageName: String) = send("page", pageName, emptyArray())

    fun anaMark(pageName: String) = send("page", pageName, emptyArray())

    fun trackScreenDisplayed(pageName: String) = send("page", pageName, emptyArray())

    fun sendTag(name: String, vararg params: Pair<String, String>) = send("tag", name, params)

    fun sendTagWithParams(name: String, vararg params: Pair<String, String>) = send("tag", name, params)

    fun trackWithParameter(name: String, param: Pair<String, String>) = send("track", name, arrayOf(param))

    fun trackError(name: String) = send("error", name, emptyArray())

    fun logEvent(name: String, vararg params: Pair<String, Any?>) =
        send("event", name, params.map { (key, value) -> key to value.toString() }.toTypedArray())

    private fun send(kind: String, name: String, params: Array<out Pair<String, String>>) {
        Timber.d("Tag %s %s %s", kind, name, params.toMap())
    }
}
