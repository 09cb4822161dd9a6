/*
 * Maps packed positions and line indexes onto a TextLayoutResult, using two LayoutCoordinates set
 * from outside. A position is first clamped to the box of the primary coordinates as seen from the
 * secondary ones. It is then converted from primary into secondary space and only then queried
 * against the text layout. Clamping uses Rect.Zero unless both coordinates are set and the primary
 * is attached, and conversion changes the position only when both are set and attached.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import androidx.compose.ui.geometry.OffsetKt;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.text.TextLayoutResult;

public final class ValueCoordinateMapper {
    @NotNull
    private final TextLayoutResult settings;
    @Nullable
    private LayoutCoordinates secondary;
    @Nullable
    private LayoutCoordinates primary;

    public ValueCoordinateMapper(@NotNull TextLayoutResult valueSettings) {
        this.settings = valueSettings;
    }

    // Keeps the position inside the bounds of the secondary coordinates seen from the primary ones
    private final long adjust(long j) {
        LayoutCoordinates primary = this.primary;
        Rect bounds = null;
        if (primary != null) {
            if (primary.isAttached()) {
                LayoutCoordinates secondary = getSecondary();
                if (secondary != null) {
                    bounds = secondary.localBoundingBoxOf(primary, true);
                }
            } else {
                bounds = Rect.Companion.getZero();
            }
        }

        // A missing primary, a detached primary or a missing secondary all leave the bounds at
        // Rect.Zero.
        return BoundsUtils.coerceIn(j, bounds == null ? Rect.Companion.getZero() : bounds);
    }

    /**
     * Default-argument bridge: bit 2 of mask marks z as omitted, which then defaults to false; obj
     * is ignored.
     */
    public static int toPositionDefault(ValueCoordinateMapper valueCoordinateMapper, int i, boolean z, int mask, Object obj) {
        if ((mask & 2) != 0) {
            z = false;
        }
        return valueCoordinateMapper.toPosition(i, z);
    }

    /**
     * Same bridge as toPositionDefault, but an omitted z defaults to true, so clamping is on by
     * default.
     */
    public static int toIndexFromTimeDefault(ValueCoordinateMapper valueCoordinateMapper, long j, boolean z, int mask, Object obj) {
        if ((mask & 2) != 0) {
            z = true;
        }
        return valueCoordinateMapper.toIndexFromTime(j, z);
    }

    // Converts the position from the primary coordinates into the secondary ones when both are attached
    private final long applyOffset(long j) {
        Position position = null;
        LayoutCoordinates primary = this.primary;
        if (primary != null) {
            LayoutCoordinates secondary = getSecondary();
            long primaryNew = j;
            if (secondary != null) {
                // Unless both are attached, the boxed value is the input itself, so the result
                // equals j.
                if (primary.isAttached() && secondary.isAttached()) {
                    primaryNew = LayoutCalls.localPositionOf(primary, secondary, primaryNew);
                }

                position = Position.box(primaryNew);
            }

            if (position != null) {
                j = position.unbox();
            }
        }

        return j;
    }

    @Nullable
    public final LayoutCoordinates getSecondary() {
        return this.secondary;
    }

    @Nullable
    public final LayoutCoordinates getPrimary() {
        return this.primary;
    }

    public final int toPosition(int i, boolean z) {
        // z is passed as the visibleEnd flag of getLineEnd, and i is a line index.
        return this.settings.getLineEnd(i, z);
    }

    public final int toIndex(float f) {
        // Only the vertical coordinate matters: x is 0 before clamping, and only the y of the
        // converted position selects the line.
        long f2 = OffsetKt.Offset(0.0F, f);
        long adjusted = adjust(f2);
        float relative = Position.getY(applyOffset(adjusted));
        return this.settings.getLineForVerticalPosition(relative);
    }

    public final int toIndexFromTime(long j, boolean z) {
        long position = j;
        // Clamping is optional here, unlike toIndex and isInRange, which always clamp.
        if (z) {
            position = adjust(position);
        }

        long applyOffset = applyOffset(position);
        return LayoutCalls.offsetForPosition(this.settings, applyOffset);
    }

    @NotNull
    public final TextLayoutResult getSettings() {
        return this.settings;
    }

    public final boolean isInRange(long j) {
        long applyOffset = applyOffset(adjust(j));
        int line = this.settings.getLineForVerticalPosition(Position.getY(applyOffset));
        // Inclusive on both sides, so a point exactly on the line's left or right edge counts as
        // inside.
        boolean z = Position.getX(applyOffset) >= this.settings.getLineLeft(line) && Position.getX(applyOffset) <= this.settings.getLineRight(line);

        return z;
    }

    public final void setSecondary(@Nullable LayoutCoordinates coordinates) {
        this.secondary = coordinates;
    }

    public final void setPrimary(@Nullable LayoutCoordinates coordinates) {
        this.primary = coordinates;
    }
}
