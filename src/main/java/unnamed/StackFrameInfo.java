/*
 * A frame in a chain, giving its caller frame and stack trace element, either of which may be
 * null.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public interface StackFrameInfo {
    @Nullable
    StackFrameInfo getCallerFrame();

    @Nullable
    StackTraceElement getStackTraceElement();
}
