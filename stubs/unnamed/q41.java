package unnamed;

/**
 * Stand-in for Firebase Performance's gauge (CPU and memory) collector, not served here; only handed to the Performance component the app carries.
 */
public final class q41 {
}
