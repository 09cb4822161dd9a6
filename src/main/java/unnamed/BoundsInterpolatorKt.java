package unnamed;

import org.jetbrains.annotations.NotNull;

public final class BoundsInterpolatorKt {
   @NotNull
   public static final Bounds lerpBounds(@NotNull Bounds start, @NotNull Bounds stop, float fraction) {
      Intrinsics.checkNotNullParameter(start, "start");
      Intrinsics.checkNotNullParameter(stop, "stop");
      return new Bounds(MathUtils.lerp(start.getFirst(), stop.getFirst(), fraction), MathUtils.lerp(start.getSecond(), stop.getSecond(), fraction));
   }
}
