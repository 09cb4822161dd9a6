package unnamed;

import android.hardware.camera2.TotalCaptureResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for CameraX camera2's camera control (Camera2CameraControlImpl; CameraX is not served
 * here): keeps the capture-result listeners and counts focus clears. No camera is driven.
 */
public class CameraControl {
    private final List<CaptureListener> listeners = new ArrayList<>();
    private int focusClears;

    public void addCaptureListener(CaptureListener listener) {
        listeners.add(listener);
    }

    public void clearFocus() {
        focusClears++;
    }

    public int getFocusClears() {
        return focusClears;
    }

    /** Hands a capture result to every listener. */
    public void onCaptureCompleted(TotalCaptureResult result) {
        for (CaptureListener listener : new ArrayList<>(listeners)) {
            listener.onCaptureCompleted(result);
        }
    }

    public interface CaptureListener {
        /** Returns true when the listener is done and can be removed. */
        boolean onCaptureCompleted(TotalCaptureResult result);
    }
}
