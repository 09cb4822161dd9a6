package unnamed;

/** Compose's DpKt.DpOffset(x, y) as Java sees it: both floats' bits packed in one long, x high. */
public final class DpKt {
    private DpKt() {
    }

    public static long a(float x, float y) {
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xFFFFFFFFL);
    }
}
