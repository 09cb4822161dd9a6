/*
 * Tracks camera zoom: it picks a zoom implementation once from the device's API level and camera
 * characteristics, seeds a zoom state at ratio 1, publishes snapshots of it through LiveData, and
 * registers a capture listener that forwards each completed capture to that implementation.
 * Disabling zoom resets the ratio, the implementation and the focus.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Build;
import android.os.Looper;

import java.util.concurrent.Executor;
import androidx.lifecycle.MutableLiveData;

final class ZoomController {

    private final CameraControl camera;
    final ZoomImpl zoomImpl;
    private final ZoomState zoomState;
    private final MutableLiveData<ZoomStateValue> zoomStateLiveData;

    /**
     * Starts false, so the first setEnabled(false) returns early and does not reset anything.
     */
    private boolean zoomEnabled = false;

    /**
     * Forwards every completed capture result to the chosen implementation and returns false each
     * time.
     */
    private CameraControl.CaptureListener captureListener = new CameraControl.CaptureListener() {
        @Override
        public boolean onCaptureCompleted(TotalCaptureResult result) {
            zoomImpl.onCaptureCompleted(result);
            return false;
        }
    };

    ZoomController(CameraControl cameraControl,
                   CameraProperties cameraProperties, Executor executor) {
        camera = cameraControl;
        zoomImpl = createZoomImpl(cameraProperties);
        // The state range comes from the chosen implementation, max first then min, and starts at
        // ratio 1.
        zoomState = new ZoomState(zoomImpl.getMaxZoomRatio(), zoomImpl.getMinZoomRatio());
        zoomState.setZoomRatio(1f);
        // The LiveData is seeded with a snapshot, so observers see the initial ratio 1 before any
        // update.
        zoomStateLiveData = new MutableLiveData<>(ZoomStateSnapshots.getValue(zoomState));

        // The listener is registered at construction, so capture results reach zoomImpl from then
        // on, whether or not zoom is enabled.
        cameraControl.addCaptureListener(captureListener);
    }

    private static ZoomImpl createZoomImpl(CameraProperties cameraProperties) {
        if (isZoomSupported(cameraProperties)) {
            return new ZoomRatioImpl(cameraProperties);
        } else {
            return new ZoomCompatImpl(cameraProperties);
        }
    }

    private static boolean isZoomSupported(CameraProperties cameraProperties) {
        // Uses the ratio-based implementation only on API 30 (R) or later and only when the camera
        // reports a zoom ratio range; otherwise the compat implementation.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                && (cameraProperties.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE) != null);
    }

    private void updateZoomState(ZoomStateValue newState) {
        // setValue is allowed only on the main thread; from any other thread the value is posted
        // to the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            zoomStateLiveData.setValue(newState);
        } else {
            zoomStateLiveData.postValue(newState);
        }
    }

    /**
     * Passes the capture request options to the zoom implementation.
     */
    void setCaptureRequestOptions(CameraCaptureConfig.CaptureRequestOptions config) {
        zoomImpl.applyCaptureRequest(config);
    }

    /**
     * Updates the current zoom feature enabled state.
     */
    void setEnabled(boolean enabled) {
        // Repeated calls with the same value do nothing; enabling only flips the flag.
        if (zoomEnabled == enabled) {
            return;
        }

        zoomEnabled = enabled;


        if (!zoomEnabled) {
            ZoomStateValue newState = null;
            // The ratio is reset and the snapshot taken under the state's lock, so the published
            // value matches ratio 1; publishing happens after the lock is released.
            synchronized (zoomState) {
                zoomState.setZoomRatio(1f);
                newState = ZoomStateSnapshots.getValue(zoomState);
            }
            updateZoomState(newState);
            // Runs after the ratio-1 state has been published, then focus is cleared on the
            // camera.
            zoomImpl.resetZoom();
            camera.clearFocus();
        }
    }

    interface ZoomImpl {

        public float getMaxZoomRatio();

        public float getMinZoomRatio();

        public void onCaptureCompleted(TotalCaptureResult result);

        public void applyCaptureRequest(CameraCaptureConfig.CaptureRequestOptions config);

        public void resetZoom();
    }
}
