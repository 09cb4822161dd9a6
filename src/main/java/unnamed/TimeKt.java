/*
 * Returns the current wall-clock time in milliseconds since the Unix epoch.
 */
package unnamed;

public final class TimeKt {
    public static final long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }
}
