/*
 * Holds a spacer line's height and two side margins as an immutable value with field-wise
 * equality, built directly or through a default-argument constructor.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** An empty space between lines: its height and side margins, in dp. */
public final class SpacerEntry extends SimpleEntry {
    private final int height;
    private final int marginStart;
    private final int marginEnd;

    public SpacerEntry(int height, int marginStart, int marginEnd) {
        super(null);
        this.height = height;
        this.marginStart = marginStart;
        this.marginEnd = marginEnd;
    }

    /** Bit 1: 16 dp high; bits 2 and 4: no side margins. */
    public SpacerEntry(int height, int marginStart, int marginEnd, int mask, DefaultConstructorMarker marker) {
        // Each set mask bit replaces the matching argument: mask 1 with (8, 4, 4) gives (16, 4,
        // 4).
        this((mask & 1) != 0 ? 16 : height, (mask & 2) != 0 ? 0 : marginStart, (mask & 4) != 0 ? 0 : marginEnd);
    }

    public int getHeight() {
        return height;
    }

    public int getMarginStart() {
        return marginStart;
    }

    public int getMarginEnd() {
        return marginEnd;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof SpacerEntry entry && height == entry.height
                && marginStart == entry.marginStart && marginEnd == entry.marginEnd;
    }

    @Override
    public int hashCode() {
        // Follows equals: (16, 0, 0) hashes to 16 × 31 × 31 = 15376.
        return (height * 31 + marginStart) * 31 + marginEnd;
    }
}
