package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class NavigationFlags {

    public static final int contactAgencyDetail = R.id.contactAgencyDetail;

    private NavigationFlags() {
    }
}
