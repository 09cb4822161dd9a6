package unnamed;

import android.hardware.camera2.CameraCharacteristics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for CameraX camera2's CameraCharacteristicsCompat (not served here): a camera's
 * characteristics, given by the caller since there is no camera.
 */
public class CameraProperties {
    private final Map<CameraCharacteristics.Key<?>, Object> values = new HashMap<>();

    public <T> CameraProperties with(CameraCharacteristics.Key<T> key, T value) {
        values.put(key, value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(CameraCharacteristics.Key<T> key) {
        return (T) values.get(key);
    }
}
