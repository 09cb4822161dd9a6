package unnamed;

/**
 * Compose's TextRange value class as Java sees it (androidx.compose.ui.text.TextRange, whose
 * statics carry '-' in their JVM names): start in the high 32 bits, end in the low 32 bits.
 */
public final class TextRange {
    private TextRange() {
    }

    /** constructor-impl */
    public static long c(long packedValue) {
        return packedValue;
    }

    /** getStart-impl */
    public static int n(long packedValue) {
        return (int) (packedValue >> 32);
    }

    /** getEnd-impl */
    public static int i(long packedValue) {
        return (int) packedValue;
    }
}
