package unnamed;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Formats dates and times for the user (French) and converts them to and from epoch
 * milliseconds (in the device's time zone; date pickers use UTC days).
 */
public final class DateFormatter {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.FRANCE);
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH'h'mm", Locale.FRANCE);
    private static final DateTimeFormatter DATE_LABEL = DateTimeFormatter.ofPattern("d MMMM yyyy", Locale.FRANCE);
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss", Locale.FRANCE);

    private DateFormatter() {
    }

    /** 02/05/2024; "" for none. */
    @NotNull
    public static String format(@Nullable LocalDateTime date) {
        return date == null ? "" : date.format(DATE);
    }

    /** 02/05/2024; "" for none. */
    @NotNull
    public static String format(@Nullable LocalDate date) {
        return date == null ? "" : date.format(DATE);
    }

    @NotNull
    public static String formatDate(@NotNull LocalDateTime date) {
        return date.format(DATE);
    }

    /** 10h15 */
    @NotNull
    public static String formatTime(@NotNull LocalDateTime date) {
        return date.format(TIME);
    }

    /** 2 mai 2024 */
    @NotNull
    public static String formatDateLabel(@NotNull LocalDateTime date) {
        return date.format(DATE_LABEL);
    }

    /** 02/05/2024 10:15:30 */
    @NotNull
    public static String formatDateTime(@NotNull LocalDateTime date) {
        return date.format(DATE_TIME);
    }

    /** Epoch milliseconds of a local date-time in the device's time zone. */
    public static long toMillis(@NotNull LocalDateTime date) {
        return date.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** Epoch milliseconds of the UTC midnight of the day, as date pickers select days. */
    public static long toEpochMillis(@NotNull LocalDateTime date) {
        return date.toLocalDate().atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
    }

    /** The start of the day; null for none. */
    @Nullable
    public static LocalDateTime toLocalDateTime(@Nullable LocalDate date) {
        return date == null ? null : date.atStartOfDay();
    }

    /** The local date-time of epoch milliseconds in the device's time zone. */
    @NotNull
    public static LocalDateTime toLocalDateTime(long millis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault());
    }
}
