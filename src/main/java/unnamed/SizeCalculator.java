/*
 * Single-method strategy mapping constraint bounds and the min and max intrinsic widths to one
 * float size.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface SizeCalculator {
    float calculateSize(@NotNull Bounds constraints, float minIntrinsicWidth, float maxIntrinsicWidth);
}
