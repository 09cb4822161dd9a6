package unnamed;

/** Dispatches the app's events. */
public final class EventDispatcher {
}
