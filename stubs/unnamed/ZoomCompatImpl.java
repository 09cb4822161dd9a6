package unnamed;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.TotalCaptureResult;

/**
 * Stand-in for CameraX camera2's crop-region zoom (before API 30, not served here): from 1x to
 * SCALER_AVAILABLE_MAX_DIGITAL_ZOOM (1x when the camera gives none). No crop region is computed.
 */
final class ZoomCompatImpl implements ZoomController.ZoomImpl {
    private final float maxZoom;

    ZoomCompatImpl(CameraProperties properties) {
        Float max = properties.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        maxZoom = max == null ? 1f : max;
    }

    @Override
    public float getMaxZoomRatio() {
        return maxZoom;
    }

    @Override
    public float getMinZoomRatio() {
        return 1f;
    }

    @Override
    public void onCaptureCompleted(TotalCaptureResult result) {
    }

    @Override
    public void applyCaptureRequest(CameraCaptureConfig.CaptureRequestOptions config) {
    }

    @Override
    public void resetZoom() {
    }
}
