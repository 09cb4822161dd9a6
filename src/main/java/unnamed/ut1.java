package unnamed;

/** Compose's Int.dp as Java sees it (a Dp is its float value). */
public final class ut1 {
    private ut1() {
    }

    public static float g(int value) {
        return (float) value;
    }
}
