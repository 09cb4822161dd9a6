/*
 * Keeps two French-locale time-of-day formatters, built once and shared; each getter returns the
 * same instance.
 */
package unnamed;

import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/** Time formats shown to the user. */
public final class TimeFormats {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm", Locale.FRANCE);
    /**
     * The quoted h is literal text, so a time of 10:15 prints as 10h15.
     */
    private static final DateTimeFormatter DISPLAY = DateTimeFormatter.ofPattern("HH'h'mm", Locale.FRANCE);

    private TimeFormats() {
    }

    /** 10:15 */
    @NotNull
    public static DateTimeFormatter time() {
        return TIME;
    }

    /** 10h15 */
    @NotNull
    public static DateTimeFormatter display() {
        return DISPLAY;
    }
}
