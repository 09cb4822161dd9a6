package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** A state of a part of a screen. Subclasses reach the constructor through the marker constructor. */
public abstract class UiState {
    private UiState() {
    }

    public UiState(DefaultConstructorMarker marker) {
        this();
    }
}
