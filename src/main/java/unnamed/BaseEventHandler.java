/*
 * Abstract base for EventHandler implementations that adds no members of its own.
 */
package unnamed;

public abstract class BaseEventHandler implements EventHandler {
}
