/*
 * Abstract holder of one boolean, fixed when a subclass calls the protected constructor and read
 * back through getHasFlag.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** Whether a flag is set. */
public abstract class FlagState {

    private final boolean hasFlag;

    protected FlagState(boolean hasFlag, DefaultConstructorMarker marker) {
        this.hasFlag = hasFlag;
    }

    public final boolean getHasFlag() {
        return hasFlag;
    }
}
