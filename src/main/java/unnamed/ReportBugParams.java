/*
 * Parameters for a bug report: two ints, title and picto, with equality based on their values and
 * default values taken from BugReportStrings and BugReportDrawables.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ReportBugParams extends BaseParams {

    public final int getTitle() {
        return this.title;
    }

    private final int title;

    public ReportBugParams(int title, int picto) {
        super(null);

        this.title = title;
        this.picto = picto;
    }

    public ReportBugParams() {
        // Mask 3 sets both bits, so title and picto both take their defaults.
        this(0, 0, 3, null);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ReportBugParams)) {
            return false;
        }
        ReportBugParams reportBugParams = (ReportBugParams) other;
        return this.title == reportBugParams.title && this.picto == reportBugParams.picto;
    }

    private final int picto;

    @Override
    public int hashCode() {
        // Example: title 2 and picto 5 hash to 2*31+5 = 67; equal objects always share a hash
        // because both methods use the same two fields.
        return (this.title * 31) + this.picto;
    }

    // Bits of mask select which arguments fall back to their defaults
    public ReportBugParams(int title, int picto, int mask, DefaultConstructorMarker marker) {
        // Example: mask 2 with title 7 keeps 7 and replaces picto with
        // BugReportDrawables.report_bug_picto.
        this((mask & 1) != 0 ? BugReportStrings.report_bug_title : title, (mask & 2) != 0 ? BugReportDrawables.report_bug_picto : picto);
    }

    @Override
    @NotNull
    public String toString() {
        return "ReportBug(title=" + this.title + ", picto=" + this.picto + ")";
    }
}
