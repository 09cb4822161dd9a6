package unnamed;

/**
 * Stand-in for CameraX camera2's CameraEventCallback (not served here): the capture settings one
 * extension wants at each stage of a session; null where it has none.
 */
public abstract class CameraConfigEntry {
    public androidx.camera.core.impl.k getPreviewConfig() {
        return null;
    }

    public androidx.camera.core.impl.k getImageCaptureConfig() {
        return null;
    }

    public androidx.camera.core.impl.k getVideoConfig() {
        return null;
    }

    public androidx.camera.core.impl.k getAnalysisConfig() {
        return null;
    }
}
