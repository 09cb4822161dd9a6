package unnamed;

/**
 * Compose's Offset value class as Java sees it (androidx.compose.ui.geometry.Offset, whose members
 * carry '-' in their JVM names): x's float bits in the high 32 bits, y's in the low 32 bits.
 */
public final class Position {
    private final long packedValue;

    private Position(long packedValue) {
        this.packedValue = packedValue;
    }

    public static Position box(long packedValue) {
        return new Position(packedValue);
    }

    public long unbox() {
        return packedValue;
    }

    public static float getX(long packedValue) {
        return Float.intBitsToFloat((int) (packedValue >> 32));
    }

    public static float getY(long packedValue) {
        return Float.intBitsToFloat((int) packedValue);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Position && ((Position) other).packedValue == packedValue;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(packedValue);
    }
}
