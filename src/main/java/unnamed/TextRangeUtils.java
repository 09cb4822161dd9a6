/*
 * Builds and clamps text ranges packed into a long, rejecting negative ends before packing.
 */
package unnamed;

import kotlin.ranges.RangesKt;
public final class TextRangeUtils {
    public static final long collapsedRange(int offset) {
        return packRange(offset, offset);
    }

    public static final long packRange(int start, int end) {
        return TextRange.c(packRangeChecked(start, end));
    }

    public static final long coerceRange(long range, int min, int max) {
        // Both values read from range are clamped into [min, max] with Kotlin's coerceIn, which
        // throws if min exceeds max. A new range is packed only when either value changed;
        // otherwise the input long is returned unchanged.
        int start = RangesKt.coerceIn(TextRange.n(range), min, max);
        int end = RangesKt.coerceIn(TextRange.i(range), min, max);
        if (start != TextRange.n(range) || end != TextRange.i(range)) {
            range = TextRange.c(packRangeChecked(start, end));
        }

        return range;
    }

    // Start goes in the high 32 bits, end in the low 32 bits.
    private static final long packRangeChecked(int start, int end) {
        if (!(start >= 0)) {
            String message = "start cannot be negative. [start: " + start + ']';
            throw new IllegalArgumentException(message.toString());
        } else if (!(end >= 0)) {
            String message = "end cannot negative. [end: " + end + ']';
            throw new IllegalArgumentException(message.toString());
        } else {
            // Example: start 3 and end 5 give 3 << 32 = 12884901888, plus 5, so 12884901893.
            return (long)start << 32 | (long)end & 4294967295L;
        }
    }
}
