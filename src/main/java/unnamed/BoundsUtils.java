/*
 * Clamps a packed offset into a rectangle, one coordinate at a time.
 */
package unnamed;

import androidx.compose.ui.geometry.OffsetKt;
import androidx.compose.ui.geometry.Rect;

/** An offset kept inside a rectangle (Compose text's Offset.coerceIn(Rect)). */
final class BoundsUtils {
    private BoundsUtils() {
    }

    /**
     * Returns the same packed value when nothing moves. For example, (-5, 10) in a rectangle with
     * left 0, top 0, right 100 and bottom 50 becomes (0, 10).
     */
    static long coerceIn(long offset, Rect rect) {
        float x = Position.getX(offset);
        float y = Position.getY(offset);
        float cx = x < rect.getLeft() ? rect.getLeft() : Math.min(x, rect.getRight());
        float cy = y < rect.getTop() ? rect.getTop() : Math.min(y, rect.getBottom());
        return cx == x && cy == y ? offset : OffsetKt.Offset(cx, cy);
    }
}
