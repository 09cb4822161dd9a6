/*
 * Reports whether any capture request in a list asks auto-exposure for auto or always-on flash,
 * but only when an AutoFlashQuirk is registered and the caller enables the check.
 */
package unnamed;

import android.hardware.camera2.CaptureRequest;

import java.util.List;

public class CameraFlashChecker {
    /**
     * Read once at construction; true when QuirkRegistry returns an AutoFlashQuirk entry.
     */
    private final boolean aeFlashSupported;

    public CameraFlashChecker() {
        aeFlashSupported = QuirkRegistry.get(AutoFlashQuirk.class) != null;
    }

    public boolean containsFlashMode(List<CaptureRequest> captureRequestList, boolean enableFlashmode) {
        if (!aeFlashSupported || !enableFlashmode) {
            return false;
        }
        for (CaptureRequest request : captureRequestList) {
            // The Integer from get is unboxed, so each request must have CONTROL_AE_MODE set or
            // this line throws NullPointerException.
            int flashMode = request.get(CaptureRequest.CONTROL_AE_MODE);
            if (flashMode == CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH ||
                flashMode == CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH) {
                return true;
            }
        }
        return false;
    }
}
