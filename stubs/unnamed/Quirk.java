package unnamed;

/**
 * Stand-in for CameraX's Quirk (androidx.camera.core.impl.Quirk; CameraX is not served here): the
 * marker of a device-specific camera workaround.
 */
public interface Quirk {
}
