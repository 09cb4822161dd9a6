package unnamed;

/** Stand-in for CameraX's ImmutableZoomState (not served here): a snapshot of a ZoomState. */
public final class ZoomStateValue {
    /**
     * Carries no linear zoom, which CameraX's ImmutableZoomState also reports.
     */
    private final float zoomRatio;
    private final float maxZoomRatio;
    private final float minZoomRatio;

    ZoomStateValue(float zoomRatio, float maxZoomRatio, float minZoomRatio) {
        this.zoomRatio = zoomRatio;
        this.maxZoomRatio = maxZoomRatio;
        this.minZoomRatio = minZoomRatio;
    }

    public float getZoomRatio() {
        return zoomRatio;
    }

    public float getMaxZoomRatio() {
        return maxZoomRatio;
    }

    public float getMinZoomRatio() {
        return minZoomRatio;
    }
}
