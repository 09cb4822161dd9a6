/*
 * Capture-request options by key, kept in insertion order; repeated keys overwrite.
 */
package unnamed;

import android.hardware.camera2.CaptureRequest;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for CameraX camera2's Camera2ImplConfig (not served here): options set on capture requests. */
public final class CameraCaptureConfig {
    private CameraCaptureConfig() {
    }

    public static final class CaptureRequestOptions {
        private final Map<CaptureRequest.Key<?>, Object> options = new LinkedHashMap<>();

        public <T> void set(CaptureRequest.Key<T> key, T value) {
            options.put(key, value);
        }

        @SuppressWarnings("unchecked")
        public <T> T get(CaptureRequest.Key<T> key) {
            return (T) options.get(key);
        }
    }
}
