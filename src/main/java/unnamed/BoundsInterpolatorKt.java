/*
 * Blends two text geometric transforms by interpolating horizontal scale and skew separately with
 * the same fraction, and returns a new transform without changing either input.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import androidx.compose.ui.text.style.TextGeometricTransform;
import androidx.compose.ui.util.MathHelpersKt;
import kotlin.jvm.internal.Intrinsics;

public final class BoundsInterpolatorKt {
   @NotNull
   public static final TextGeometricTransform lerpBounds(@NotNull TextGeometricTransform start, @NotNull TextGeometricTransform stop, float fraction) {
      Intrinsics.checkNotNullParameter(start, "start");
      Intrinsics.checkNotNullParameter(stop, "stop");
      // Fraction 0 gives start's values and 1 gives stop's; for a scaleX going from 1 to 2, a
      // fraction of 0.25 gives 1.25.
      return new TextGeometricTransform(MathHelpersKt.lerp(start.getScaleX(), stop.getScaleX(), fraction), MathHelpersKt.lerp(start.getSkewX(), stop.getSkewX(), fraction));
   }
}
