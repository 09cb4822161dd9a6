package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class HeaderLabels {

    public static final int DATE = R.string.header_labels_date;
    public static final int TODAY = R.string.header_labels_today;

    private HeaderLabels() {
    }
}
