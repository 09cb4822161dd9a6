package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class ScreenLayouts {

    public static final int toaster = R.layout.toaster;

    private ScreenLayouts() {
    }
}
