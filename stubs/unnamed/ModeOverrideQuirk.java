package unnamed;

/**
 * Stand-in for CameraX camera2's capture-mode override quirk (devices where one flash/capture
 * mode must be replaced by another; not served here): only its class is looked up.
 */
public final class ModeOverrideQuirk implements Quirk {
}
