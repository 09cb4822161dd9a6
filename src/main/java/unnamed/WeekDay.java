/*
 * Names the seven week days, each with a code "1" through "7" and a label resource, plus a
 * companion that looks days up. A static map, built once in declaration order, turns codes back
 * into days. fromCode falls back to MONDAY for unknown codes. getDaysInOrderFrom uses that lookup
 * to list the week starting at a given day and wrapping around. Its default-argument variant
 * substitutes today's day, taken from the system clock, when no start day is given.
 */
package unnamed;

import java.time.LocalDate;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;

public enum WeekDay {
    MONDAY("1" /* day code */, WeekDayStrings.monday /* week day string resource */),
    TUESDAY("2", WeekDayStrings.tuesday),
    WEDNESDAY("3", WeekDayStrings.wednesday),
    THURSDAY("4", WeekDayStrings.thursday),
    FRIDAY("5", WeekDayStrings.friday),
    SATURDAY("6", WeekDayStrings.saturday),
    SUNDAY("7", WeekDayStrings.sunday);;

    @NotNull
    public static final WeekDayCompanion Companion = new WeekDayCompanion();

    /**
     * Built once in the static block; LinkedHashMap keeps the MONDAY-to-SUNDAY order.
     */
    @NotNull
    private static final Map<String, WeekDay> dayByCode;

    @NotNull
    private final String code;
    private final int label;

    static {
        WeekDay[] days = values();
        // capacity derived from the number of days, at least 16
        int capacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(days.length), 16);
        Map<String, WeekDay> map = new LinkedHashMap<>(capacity);

        for (WeekDay day : days) {
            // Codes are distinct, so all seven days end up in the map.
            map.put(day.getCode(), day);
        }

        dayByCode = map;
    }

    WeekDay(String code, int label) {
        this.code = code;
        this.label = label;
    }

    /**
     * Raw Map, so callers cast values to WeekDay, as fromCode does.
     */
    public static final Map getDayByCodeMap() {
        return dayByCode;
    }

    @NotNull
    public final String getCode() {
        return this.code;
    }


    public final int getLabel() {
        return this.label;
    }

    public static final class WeekDayCompanion {

        private WeekDayCompanion() {
        }

        private final WeekDay today() {
            // DayOfWeek ordinals run from 0 for Monday to 6 for Sunday; now() reads the system
            // clock in the default time zone.
            int dayIndex = LocalDate.now().getDayOfWeek().ordinal();

            WeekDay day;
            switch (dayIndex) {
                case 0:
                    day = WeekDay.MONDAY;
                    break;
                case 1:
                    day = WeekDay.TUESDAY;
                    break;
                case 2:
                    day = WeekDay.WEDNESDAY;
                    break;
                case 3:
                    day = WeekDay.THURSDAY;
                    break;
                case 4:
                    day = WeekDay.FRIDAY;
                    break;
                case 5:
                    day = WeekDay.SATURDAY;
                    break;
                case 6:
                    day = WeekDay.SUNDAY;
                    break;
                default:
                    day = WeekDay.MONDAY;
            }

            return day;
        }

        @NotNull
        public final WeekDay fromCode(@NotNull String dayCode) {
            Intrinsics.checkNotNullParameter(dayCode, "dayCode");

            WeekDay day = (WeekDay) WeekDay.getDayByCodeMap().get(dayCode);

            // Unknown codes such as "8" fall back to MONDAY.
            if (day == null) {
                day = WeekDay.MONDAY;
            }

            return day;
        }

        @NotNull
        public final List<WeekDay> getDaysInOrderFrom(@NotNull WeekDay currentDay) {
            Intrinsics.checkNotNullParameter(currentDay, "currentDay");
            ArrayList<WeekDay> days = new ArrayList<>();

            int start = Integer.parseInt(currentDay.getCode());
            int size = WeekDay.getDayByCodeMap().size();
            // index is the last code, 7, taken from the map size, so codes must stay consecutive
            // from "1".
            int index = size;

            int cursor;
            // First loop adds codes from start through 7; example: WEDNESDAY adds 3, 4, 5, 6, 7.
            if(size >= start){
                cursor = start;

                while (true){
                    int next = cursor+1;
                    days.add(this.fromCode(String.valueOf(cursor)));
                    if (cursor == index) {
                        break;
                    }

                    cursor = next;
                }
            }

            // Second loop adds 1 through start-1, so WEDNESDAY ends with 1, 2; MONDAY skips this
            // loop and gives 1 to 7.
            if(1<start){
                index = 1;
                while (true){
                    cursor =index+1;
                    days.add(this.fromCode(String.valueOf(index)));
                    if(cursor>=start){
                        break;
                    }else {
                        index = cursor;
                    }
                }
            }
            return days;
        }

        public static List getDaysInOrderFrom$default(WeekDayCompanion companion, WeekDay currentDay, int mask, Object marker) {
            // Bit 1 set means currentDay was omitted, so today's day replaces it.
            if ((mask & 1) != 0) {
                currentDay = companion.today();
            }

            return companion.getDaysInOrderFrom(currentDay);
        }
    }
}
