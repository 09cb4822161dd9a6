package unnamed;

/** Minimum sizes of touch controls, in dp (Material's 48 dp touch target). */
public final class ControlSizeDp {
    public static final ControlSizeDp INSTANCE = new ControlSizeDp();

    private ControlSizeDp() {
    }

    public float getMinHeight() {
        return 48f;
    }
}
