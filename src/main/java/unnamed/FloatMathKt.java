/*
 * Linearly maps a value from one range onto another.
 */
package unnamed;

public final class FloatMathKt {
    public static final float lerpRemap(
            float from,
            float fromStart,
            float fromEnd,
            float toStart,
            float toEnd) {
        // Example: 5 in 0..10 onto 100..200 gives fraction 0.5 and result 150; values outside the
        // source range extrapolate, and equal fromStart and fromEnd divide by zero, giving
        // infinity or NaN.
        float fraction = (from - fromStart) / (fromEnd - fromStart);
        return fraction * (toEnd - toStart) + toStart;
    }
}
