package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Parameters of the first screen of a flow (its title, its picture...), one subclass per flow,
 * as ReportBugParams for the bug report.
 */
public abstract class BaseParams {

    protected BaseParams(DefaultConstructorMarker marker) {
    }
}
