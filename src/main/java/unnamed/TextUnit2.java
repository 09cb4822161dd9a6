/*
 * Wraps a single long and recognises three named packed values. Its static helpers work on the raw
 * long, so callers can keep the value unwrapped and call box only when an object is needed.
 * Equality, hashing and text all depend only on that long. The Companion exposes the same three
 * constants as the static getters.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.JvmInline;
import kotlin.jvm.internal.DefaultConstructorMarker;

@JvmInline
public final class TextUnit2 {
    private final long packedValue;
    private static final long Unspecified = constructorimpl(0L);
    private static final long Sp = constructorimpl(4294967296L);
    private static final long Em = constructorimpl(8589934592L);
    @NotNull
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

    private TextUnit2(long packedValue) {
        this.packedValue = packedValue;
    }

    public static final TextUnit2 box(long packedValue) {
        return new TextUnit2(packedValue);
    }

    /**
     * Returns its argument unchanged; every packed value, including the three constants, passes
     * through without checks.
     */
    public static long constructorimpl(long packedValue) {
        return packedValue;
    }

    @Override
    public boolean equals(Object obj) {
        return equalsimpl(this.packedValue, obj);
    }

    @Override
    public int hashCode() {
        return TextUnit2.hashCodeimpl(this.packedValue);
    }

    @Override
    @NotNull
    public String toString() {
        return TextUnit2.toStringimpl(this.packedValue);
    }

    public final long unbox() {
        return this.packedValue;
    }

    public static long getUnspecified() {
        return Unspecified;
    }

    public static long getSp() {
        return Sp;
    }

    public static long getEm() {
        return Em;
    }

    /**
     * Only a TextUnit2 instance can match, so comparing with a boxed Long of the same value
     * returns false.
     */
    public static boolean equalsimpl(long value, Object other) {
        if (!(other instanceof TextUnit2)) {
            return false;
        } else {
            return value == ((TextUnit2) other).unbox();
        }
    }

    public static int hashCodeimpl(long value) {
        return Long.hashCode(value);
    }

    @NotNull
    public static String toStringimpl(long value) {
        // Compares the whole long exactly against the three constants. For example, getSp() prints
        // Sp, while 1L, or Sp with any extra bits set, prints Invalid.
        return equalsimpl0(value, Unspecified) ? "Unspecified" : (equalsimpl0(value, Sp) ? "Sp" : (equalsimpl0(value, Em) ? "Em" : "Invalid"));
    }

    public static final boolean equalsimpl0(long value, long other) {
        return value == other;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final long getUnspecified() {
            return TextUnit2.Unspecified;
        }

        public final long getSp() {
            return TextUnit2.Sp;
        }

        public final long getEm() {
            return TextUnit2.Em;
        }
    }
}
