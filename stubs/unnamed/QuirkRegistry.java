package unnamed;

/**
 * Stand-in for CameraX camera2's camera quirk lookup (Quirks of the camera, not served here): no
 * camera quirk applies on this host, so none is found.
 */
public final class QuirkRegistry {
    private QuirkRegistry() {
    }

    public static <T extends Quirk> T get(Class<T> quirkClass) {
        return null;
    }
}
