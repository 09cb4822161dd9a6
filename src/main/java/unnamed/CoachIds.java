package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class CoachIds {

    public static final int homeAction = R.id.homeAction;

    private CoachIds() {
    }
}
