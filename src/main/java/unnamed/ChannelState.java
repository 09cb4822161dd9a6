package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** The state of a channel of an alert. Subclasses reach the constructor through the marker constructor. */
public abstract class ChannelState {
    private ChannelState() {
    }

    public ChannelState(DefaultConstructorMarker marker) {
        this();
    }
}
