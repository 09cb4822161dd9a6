/*
 * Boxes a packed long that holds a text size with its unit, and supplies static helpers that work
 * on the raw long. getType reads the unit bits and looks up the boxed unit in the units table, and
 * getValue reads the float. describe and toString join the two into text. Equality and hashing use
 * the packed bits directly.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import androidx.compose.runtime.Stable;
import androidx.compose.ui.unit.TextUnitKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.FloatCompanionObject;

// The packed value keeps the unit type in bits 32..39 and the float value in the low 32 bits.
@Stable
public final class TextUnit {
    private final long packedValue;

    private TextUnit(long packedValue) {
        this.packedValue = packedValue;
    }

    public final long getPacked() {
        return packedValue;
    }

    public static final boolean areEqual(long a, long b){
        return a == b;
    }

    public static int hashOf(long packedValue) {
        return Long.hashCode(packedValue);
    }

    static {
        // The order of units fixes the meaning of the unit index: 0 is Unspecified, 1 is Sp, 2 is
        // Em.
        TextUnit2.Companion companion = TextUnit2.Companion;
        units = new TextUnit2[]{TextUnit2.box(companion.getUnspecified()), TextUnit2.box(companion.getSp()), TextUnit2.box(companion.getEm())};
        // Packs type bits 0 with a NaN value, so getType maps it to index 0, Unspecified.
        unspecified = TextUnitKt.pack(0L, Float.NaN);
    }

    @Override
    public int hashCode() {
        return hashOf(packedValue);
    }

    @Override
    public boolean equals(Object o) {
        return equalsRaw(this.packedValue, o);
    }

    @NotNull
    public static final Companion Companion = new Companion(null);

    private static final long unspecified;

    @NotNull
    private static final TextUnit2 [] units;

    public static final class Companion {
        private Companion() {

        }
      public final  long getUnspecified() {
            return TextUnit.getUnspecified();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final long getUnspecified() {
        return unspecified;
    }

    public static final long getType(final long packed) {
        // Masks bits 32..39 and shifts them down to an index from 0 to 255. Only 0, 1 and 2 have
        // entries, so a larger index makes the array access throw.
        return TextUnit.units[(int) (TextUnit.getUnitBits(packed) >>> 32)].unbox();
    }

    public static final float getValue(final long packed) {
        FloatCompanionObject floatConstants = FloatCompanionObject.INSTANCE;
        // The low 32 bits are the float's IEEE bits, so 0x41800000 reads as 16.0.
        final float w = Float.intBitsToFloat((int) (packed & 4294967295L));
        return w;
    }

    @NotNull
   public static String describe(final long packed) {
        final long type = getType(packed);
        TextUnit2.Companion companion = TextUnit2.Companion;
        // An Sp unit with value 16.0 gives "16.0.sp", and an unknown unit type gives "Invalid".
        return TextUnit2.equalsimpl0(type, companion.getUnspecified()) ? "Unspecified" : (TextUnit2.equalsimpl0(type, companion.getSp()) ? getValue(packed) + ".sp" : (TextUnit2.equalsimpl0(type, companion.getEm()) ? getValue(packed) + ".em" : "Invalid"));
    }

    @NotNull
    @Override
    public String toString() {
        return TextUnit.describe(this.packedValue);
    }

   public static final TextUnit of(final long packedValue) {
        return new TextUnit(packedValue);
    }

    public static long toRaw(final long packed) {
        return packed;
    }

    public static boolean equalsRaw(final long packed, final Object other) {
        // Compares raw bits, so two NaN values with the same bits are equal, unlike with float ==.
        if (!(other instanceof TextUnit)) {
            return false;
        } else {
            return packed == ((TextUnit)other).getPacked();
        }
    }

    public static final long getUnitBits(final long packed) {
        return packed & 0xff00000000L;
    }
}
