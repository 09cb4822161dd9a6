/*
 * Represents a focus-movement direction as a wrapped int, with eight named values coded one
 * through eight. The static *_impl methods work on the raw int, so callers can compare, hash and
 * print values without boxing. The instance methods only unbox and delegate to those static
 * methods. The Companion getters return the same constants as the static getters.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.JvmInline;
import kotlin.jvm.internal.DefaultConstructorMarker;

@JvmInline
public final class FocusDirection {
    @NotNull
    public static final Companion Companion = new Companion(null);
    /**
     * constructor_impl returns its argument unchanged, so each constant is simply its int code:
     * NEXT is 1 and OUT is 8.
     */
    private static final int NEXT = constructor_impl(1);
    private static final int PREVIOUS = constructor_impl(2);
    private static final int LEFT = constructor_impl(3);
    private static final int RIGHT = constructor_impl(4);
    private static final int UP = constructor_impl(5);
    private static final int DOWN = constructor_impl(6);
    private static final int IN = constructor_impl(7);
    private static final int OUT = constructor_impl(8);
    private final int value;

    public static final class Companion {
        private Companion() {
        }

        public final int getDown() {
            return FocusDirection.getDown();
        }

        public final int getIn() {
            return FocusDirection.getIn();
        }

        public final int getLeft() {
            return FocusDirection.getLeft();
        }

        public final int getNext() {
            return FocusDirection.getNext();
        }

        public final int getOut() {
            return FocusDirection.getOut();
        }

        public final int getPrevious() {
            return FocusDirection.getPrevious();
        }

        public final int getRight() {
            return FocusDirection.getRight();
        }

        public final int getUp() {
            return FocusDirection.getUp();
        }

        /**
         * Takes a marker argument that is ignored and delegates to the private constructor.
         */
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    private FocusDirection(int value) {
        this.value = value;
    }

    /**
     * Wraps a raw value in an object, as needed wherever an Object is expected.
     */
    public static final FocusDirection box_impl(int value) {
        return new FocusDirection(value);
    }

    public static int constructor_impl(int value) {
        return value;
    }

    /**
     * True only for another FocusDirection holding the same int. A raw Integer with the same value
     * is not equal.
     */
    public static boolean equals_impl(int i, Object obj) {
        return (obj instanceof FocusDirection) && i == ((FocusDirection) obj).unbox_impl();
    }

    public static final boolean equals_impl0(int i, int i2) {
        return i == i2;
    }

    public static final int getDown() {
        return DOWN;
    }

    public static final int getIn() {
        return IN;
    }

    public static final int getLeft() {
        return LEFT;
    }

    public static final int getNext() {
        return NEXT;
    }

    public static final int getOut() {
        return OUT;
    }

    public static final int getPrevious() {
        return PREVIOUS;
    }

    public static final int getRight() {
        return RIGHT;
    }

    public static final int getUp() {
        return UP;
    }

    /**
     * The hash is the raw int itself, which is consistent with equals comparing the ints.
     */
    public static int hashCode_impl(int i) {
        return i;
    }

    @NotNull
    public static String toString_impl(int i) {
        // Values outside one to eight fall through every check. For example, 0 or 9 prints Invalid
        // FocusDirection rather than throwing.
        return equals_impl0(i, NEXT) ? "Next" : equals_impl0(i, PREVIOUS) ? "Previous" : equals_impl0(i, LEFT) ? "Left" : equals_impl0(i, RIGHT) ? "Right" : equals_impl0(i, UP) ? "Up" : equals_impl0(i, DOWN) ? "Down" : equals_impl0(i, IN) ? "In" : equals_impl0(i, OUT) ? "Out" : "Invalid FocusDirection";
    }

    @Override
    public boolean equals(Object obj) {
        return equals_impl(this.value, obj);
    }

    @Override
    public int hashCode() {
        return hashCode_impl(this.value);
    }

    @Override
    @NotNull
    public String toString() {
        return toString_impl(this.value);
    }

    public final int unbox_impl() {
        return this.value;
    }
}
