package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class BugReportDrawables {

    public static final int report_bug_picto = R.drawable.report_bug_picto;

    private BugReportDrawables() {
    }
}
