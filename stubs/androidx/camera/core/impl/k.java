package androidx.camera.core.impl;

/**
 * Stand-in for CameraX's CaptureConfig (androidx.camera.core.impl.CaptureConfig, under the
 * shortened name the code imports; CameraX is not served here): a capture request's settings,
 * here only its template type.
 */
public final class k {
    private final int templateType;

    public k(int templateType) {
        this.templateType = templateType;
    }

    public int getTemplateType() {
        return templateType;
    }
}
