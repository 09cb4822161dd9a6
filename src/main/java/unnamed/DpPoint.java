/*
 * An immutable pair of x and y dimensions packed into one long: the float bits of x sit in the
 * upper 32 bits and those of y in the lower 32. The static *Impl methods work on the raw long, so
 * callers can pass points around without allocating. boxImpl wraps a long in an object and
 * unboxImpl unwraps it. toString, equals and hashCode delegate to the static versions with the
 * stored value.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import androidx.compose.runtime.Immutable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.FloatCompanionObject;

@Immutable
public final class DpPoint {
    @NotNull
    public static final DpPoint.Companion Companion;
    private final long packedValue;

    private DpPoint(long packedValue) {
        this.packedValue = packedValue;
    }

    // x is stored in the high 32 bits as float bits
    public static final float getX(long packed) {
        FloatCompanionObject floatCompanion = FloatCompanionObject.INSTANCE;
        // Example: packed 0x3F80000040000000 shifts down to 0x3F800000, which intBitsToFloat reads
        // as 1.0f.
        return Dp.g(Float.intBitsToFloat((int)(packed >> 32)));
    }

    // y is stored in the low 32 bits as float bits
    public static final float getY(long packed) {
        FloatCompanionObject floatCompanion = FloatCompanionObject.INSTANCE;
        // The mask keeps only the low 32 bits. For the same example this gives 0x40000000, which
        // reads as 2.0f.
        return Dp.g(Float.intBitsToFloat((int)(packed & 4294967295L)));
    }

    @NotNull
    public static String toStringImpl(long packed) {
        return "(" + Dp.l(getX(packed)) + ", " + Dp.l(getY(packed)) + ")";
    }

    @Override
    @NotNull
    public String toString() {
        return toStringImpl(this.packedValue);
    }

    public static final DpPoint boxImpl(long packed) {
        return new DpPoint(packed);
    }

    public static long constructorImpl(long packedValue) {
        return packedValue;
    }

    public static boolean equalsImpl(long packed, Object other) {
        if (!(other instanceof DpPoint)) {
            return false;
        } else {
            // Equality compares raw bits, so coordinates that are numerically equal but differ in
            // bits, such as 0.0 and -0.0, make two points unequal.
            return packed == ((DpPoint)other).unboxImpl();
        }
    }

    public static int hashCodeImpl(long packed) {
        return Long.hashCode(packed);
    }

    @Override
    public boolean equals(Object other) {
        return equalsImpl(this.packedValue, other);
    }

    public final long unboxImpl() {
        return this.packedValue;
    }

    @Override
    public int hashCode() {
        return hashCodeImpl(this.packedValue);
    }

    static {
        Companion = new DpPoint.Companion(null);
        float zero = 0;
        DpKt.a(Dp.g(zero), Dp.g(zero));
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
