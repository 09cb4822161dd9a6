package unnamed

import android.app.Activity
import io.reactivex.Single

/** An event a feature asks other features to answer. */
abstract class Event

/** The handlers of each kind of event, filled by the registrations of a plugin. */
class HandlerMap {
    val handlers: MutableMap<Class<*>, (Event) -> Unit> = LinkedHashMap()
}

/** A plugin's registration: what it adds to the handlers of events; [dispatch] hands an event to its handler. */
class Registry {
    val handlers: MutableList<(HandlerMap) -> Unit> = mutableListOf()

    /** Hands the event to the handler registered for its kind. */
    fun dispatch(event: Event) {
        val map = HandlerMap().also { map -> handlers.forEach { it(map) } }
        val handler = map.handlers[event.javaClass] ?: throw IllegalStateException("No handler for event $event")
        handler(event)
    }
}

/** A feature that answers events of other features. */
interface ProviderPlugin {
    fun createRegistration(): Registry
}

/** Builds plugin registrations. */
object PluginFactory {
    @JvmStatic
    fun create(block: (Registry) -> Unit): Registry = Registry().also(block)
}

/**
 * Asks for what the synthesis knows of an account: the answer (or its error) goes to [handler]
 * as a Single.
 */
class SynthesisEvent(val accountId: String, val handler: (Single<Result>) -> Unit) : Event() {

    /** The account's title, subtitle, description, limit, and the action that opens it. */
    class Result(val title: String?, val subtitle: String?, val description: String?, val limit: Int?, val action: (Activity) -> Unit)
}
