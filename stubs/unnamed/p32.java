package unnamed;

import java.util.Locale;

/**
 * Stand-in for Airship's Event time helper (not served here): milliseconds written as seconds with
 * three decimals, as Airship's events carry times.
 */
final class p32 {
    private p32() {
    }

    static String n(long milliseconds) {
        return String.format(Locale.US, "%.3f", milliseconds / 1000.0);
    }
}
