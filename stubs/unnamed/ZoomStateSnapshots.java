package unnamed;

/** Stand-in for CameraX's ImmutableZoomState.create (not served here): snapshots a ZoomState. */
public final class ZoomStateSnapshots {
    private ZoomStateSnapshots() {
    }

    public static ZoomStateValue getValue(ZoomState state) {
        return new ZoomStateValue(state.getZoomRatio(), state.getMaxZoomRatio(), state.getMinZoomRatio());
    }
}
