package unnamed;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.util.Range;

/**
 * Stand-in for CameraX camera2's ZoomRatio zoom (API 30+, not served here): the range from
 * CONTROL_ZOOM_RATIO_RANGE, applied as CONTROL_ZOOM_RATIO.
 */
final class ZoomRatioImpl implements ZoomController.ZoomImpl {
    private final Range<Float> range;
    private float zoomRatio = 1f;

    ZoomRatioImpl(CameraProperties properties) {
        range = properties.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE);
    }

    @Override
    public float getMaxZoomRatio() {
        return range.getUpper();
    }

    @Override
    public float getMinZoomRatio() {
        return range.getLower();
    }

    /**
     * Ignores the result here, whereas CameraX uses it to complete a pending zoom change.
     */
    @Override
    public void onCaptureCompleted(TotalCaptureResult result) {
    }

    @Override
    public void applyCaptureRequest(CameraCaptureConfig.CaptureRequestOptions config) {
        config.set(CaptureRequest.CONTROL_ZOOM_RATIO, zoomRatio);
    }

    @Override
    public void resetZoom() {
        zoomRatio = 1f;
    }
}
