package unnamed;

/**
 * Stand-in for CameraX camera2's DeviceQuirks (not served here): the quirks that apply to this
 * device. The host is no device with a known camera quirk, so none is loaded.
 */
public final class DeviceQuirks {
    private DeviceQuirks() {
    }

    public static <T extends Quirk> T get(Class<T> quirkClass) {
        return null;
    }
}
