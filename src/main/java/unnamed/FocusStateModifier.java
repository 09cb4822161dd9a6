package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusStateImpl;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The focus modifier remembered by focusTarget (Compose ui's FocusModifier of the version the copies
 * come from): holds the focus state of its node, starting from the given one.
 */
public final class FocusStateModifier implements Modifier.Element {
    private FocusStateImpl focusState;
    private final Object inspectorInfo;

    public FocusStateModifier(FocusStateImpl initialFocus, Object inspectorInfo) {
        this.focusState = initialFocus;
        this.inspectorInfo = inspectorInfo;
    }

    /** Kotlin default-argument constructor: bit 2 leaves the inspector info out. */
    public FocusStateModifier(FocusStateImpl initialFocus, Object inspectorInfo, int mask, DefaultConstructorMarker marker) {
        this(initialFocus, (mask & 2) != 0 ? null : inspectorInfo);
    }

    public FocusStateImpl getFocusState() {
        return focusState;
    }

    public void setFocusState(FocusStateImpl focusState) {
        this.focusState = focusState;
    }
}
