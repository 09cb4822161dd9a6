/*
 * Static form of a Kotlin inline value class over int. constructor is an identity function that
 * returns the raw int. The constants 0, 1 and 3 are held as plain ints and read through static
 * getters, or through the Companion, which delegates to those getters.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.JvmInline;

@JvmInline
public final class IntConstants {
    @NotNull
    public static final Companion Companion = new Companion(null);

    private static final int valueZero = constructor(0);
    private static final int valueOne = constructor(1);
    private static final int valueThree;

    static {
        // The value for 2 is computed and discarded, so no getter exposes it.
        constructor(2);
        valueThree = constructor(3);
    }

    public static final class Companion {
        private Companion() {
        }

        public final int getValueThree() {
            return IntConstants.getValueThree();
        }

        public final int getValueZero() {
            return IntConstants.getValueZero();
        }

        public final int getValueOne() {
            return IntConstants.getValueOne();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final int getValueThree() {
        return valueThree;
    }

    public static final int getValueZero() {
        return valueZero;
    }

    public static final int getValueOne() {
        return valueOne;
    }

    public static int constructor(int value) {
        return value;
    }

    /**
     * Compares the underlying ints directly, since the value class has no wrapper object at run
     * time.
     */
    public static final boolean isEqual(int v1, int v2) {
        return v1 == v2;
    }
}
