package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class BugReportStrings {

    public static final int report_bug_title = R.string.bug_report_strings_report_bug_title;

    private BugReportStrings() {
    }
}
