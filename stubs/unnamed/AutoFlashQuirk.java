package unnamed;

/**
 * Stand-in for CameraX camera2's auto-flash quirk (AE flash needs a precapture trigger on some
 * devices; not served here): only its class is looked up.
 */
public final class AutoFlashQuirk implements Quirk {
}
