/*
 * Describes a dimension as one of four kinds: a long Ticks value, a float Ratio, a float Fraction,
 * or the single Auto case. The base constructor is private, so the kinds are the nested
 * subclasses, each reaching it through the marker constructor with null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class Dimension {

    private Dimension() {
    }

    public Dimension(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Ticks extends Dimension {
        private final long value;

        private Ticks(long value) {
            super(null);
            this.value = value;
        }

        /**
         * The public way to build a Ticks; the marker argument is ignored and may be null, as the
         * base class calls show.
         */
        public Ticks(long value, DefaultConstructorMarker marker) {
            this(value);
        }

        public final long getValue() {
            return this.value;
        }
    }

    public static final class Ratio extends Dimension {
        private final float value;

        public Ratio(float value) {
            super(null);
            this.value = value;
        }

        public final float getValue() {
            return this.value;
        }
    }

    /**
     * Has no value and one shared INSTANCE, so a dimension can be tested for this kind by
     * identity.
     */
    public static final class Auto extends Dimension {

        @NotNull
        public static final Auto INSTANCE = new Auto();

        private Auto() {
            super(null);
        }
    }

    public static final class Fraction extends Dimension {
        private final float value;

        public Fraction(float value) {
            super(null);
            this.value = value;
        }

        public final float getValue() {
            return this.value;
        }
    }
}
