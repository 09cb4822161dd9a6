package unnamed;

/** Something ranked by priority (CameraX quirk-style workarounds such as DeviceWorkaround). */
public interface Prioritized {
    int getPriority();
}
