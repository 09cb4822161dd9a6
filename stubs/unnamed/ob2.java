package unnamed;

/**
 * Stand-in for Firebase Performance's configuration resolver, not served here; only handed to the Performance component the app carries.
 */
public final class ob2 {
}
