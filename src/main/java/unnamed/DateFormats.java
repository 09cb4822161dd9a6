package unnamed;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * Date formats of the app: those of the bank API (ISO dates and date-times) and those shown to the
 * user (French). Callers reach them through INSTANCE, Companion or statically.
 */
public final class DateFormats {

    public static final DateFormats INSTANCE = new DateFormats();

    private static final Locale FRENCH = Locale.FRANCE;

    /** Dates of the bank API: 2024-05-02. */
    private static final DateTimeFormatter API = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.ROOT);
    /** Date-times of the bank API, fraction of second optional: 2024-05-02T10:15:30[.123]. */
    private static final DateTimeFormatter API_DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[.SSS]", Locale.ROOT);
    /** Date-times some services give: 02/05/2024 10:15:30. */
    private static final DateTimeFormatter DISPLAY_DATE_TIME = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss", Locale.ROOT);
    /** A date shown to the user: 02/05/2024. */
    private static final DateTimeFormatter DISPLAY = DateTimeFormatter.ofPattern("dd/MM/yyyy", FRENCH);
    private static final DateTimeFormatter SHORT = DateTimeFormatter.ofPattern("dd/MM", FRENCH);
    private static final DateTimeFormatter FULL = DateTimeFormatter.ofPattern("EEEE d MMMM yyyy", FRENCH);
    private static final DateTimeFormatter FULL_DATE_FULL_TIME = DateTimeFormatter.ofPattern("dd/MM/yyyy 'à' HH'h'mm", FRENCH);

    /** A date shown in lists: 02/05/2024. */
    @NotNull
    public static final DateTimeFormatter dateFormatter = DISPLAY;

    private DateFormats() {
    }

    @NotNull
    public DateTimeFormatter getApiFormatter() {
        return API;
    }

    @NotNull
    public DateTimeFormatter getApiDateFormatter() {
        return API;
    }

    @NotNull
    public DateTimeFormatter getDisplayFormatter() {
        return DISPLAY;
    }

    @NotNull
    public DateTimeFormatter getShortDateFormatter() {
        return SHORT;
    }

    @NotNull
    public DateTimeFormatter getFullDateFormatter() {
        return FULL;
    }

    @NotNull
    public DateTimeFormatter getLocalDatePreciseTime() {
        return API_DATE_TIME;
    }

    @NotNull
    public DateTimeFormatter getLocalDateHistoryPreciseTime() {
        return API_DATE_TIME;
    }

    @NotNull
    public static DateTimeFormatter repositoryFormatter() {
        return API;
    }

    /** The bank API's date-times. */
    @NotNull
    public static DateTimeFormatter primaryFormatter() {
        return API_DATE_TIME;
    }

    /** The other date-time form some services give. */
    @NotNull
    public static DateTimeFormatter secondaryFormatter() {
        return DISPLAY_DATE_TIME;
    }

    @NotNull
    public static DateTimeFormatter date() {
        return DISPLAY;
    }

    @NotNull
    public static DateTimeFormatter display() {
        return DISPLAY;
    }

    @NotNull
    public static String format(@NotNull LocalDate date) {
        return date.format(DISPLAY);
    }

    @NotNull
    public static String format(@NotNull LocalDateTime date) {
        return date.format(DISPLAY);
    }

    public static final class Companion {
        private Companion() {
        }

        /** Date and time shown together: 02/05/2024 à 10h15. */
        @NotNull
        public static DateTimeFormatter getFullDateFullTime() {
            return FULL_DATE_FULL_TIME;
        }
    }
}
