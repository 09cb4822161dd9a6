package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class CoachStrings {

    public static final int coachTitle = R.string.coach_strings_coach_title;
    public static final int pagedCoachTitle = R.string.coach_strings_paged_coach_title;
    public static final int trackingPointDate = R.string.coach_strings_tracking_point_date;

    private CoachStrings() {
    }
}
