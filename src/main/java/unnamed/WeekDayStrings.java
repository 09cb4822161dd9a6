/*
 * Maps each weekday name to its generated string resource id, so day labels are looked up through
 * one holder.
 */
package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class WeekDayStrings {

    /**
     * The fields run in alphabetical order, not week order, so pick them by name and not by
     * position.
     */
    public static final int friday = R.string.week_day_strings_friday;
    public static final int monday = R.string.week_day_strings_monday;
    public static final int saturday = R.string.week_day_strings_saturday;
    public static final int sunday = R.string.week_day_strings_sunday;
    public static final int thursday = R.string.week_day_strings_thursday;
    public static final int tuesday = R.string.week_day_strings_tuesday;
    public static final int wednesday = R.string.week_day_strings_wednesday;

    private WeekDayStrings() {
    }
}
