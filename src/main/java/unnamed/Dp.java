package unnamed;

/**
 * Compose's Dp value class as Java sees it (androidx.compose.ui.unit.Dp, whose statics carry '-'
 * in their JVM names): a dp is its float value.
 */
public final class Dp {
    private Dp() {
    }

    /** constructor-impl */
    public static float g(float value) {
        return value;
    }

    /** toString-impl */
    public static String l(float value) {
        return Float.isNaN(value) ? "Dp.Unspecified" : value + ".dp";
    }
}
