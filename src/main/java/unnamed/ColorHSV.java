/*
 * Immutable value holding hue, saturation and value floats, with value equality; only the hue has
 * a getter.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ColorHSV {
   private final float hue;
   private final float saturation;
   private final float value;

   public ColorHSV(float h, float s, float v) {
      this.hue = h;
      this.saturation = s;
      this.value = v;
   }

   public final float getHue() {
      return this.hue;
   }

   public boolean equals(@Nullable Object other) {
      if (this == other) return true;
      if (!(other instanceof ColorHSV)) return false;
      ColorHSV color = (ColorHSV)other;
      // The boxed comparison follows Float.equals, so two NaN components count as equal while 0.0
      // and -0.0 do not.
      if (!Intrinsics.areEqual((Object) this.hue, (Object) color.hue)) return false;
      if (!Intrinsics.areEqual((Object) this.saturation, (Object) color.saturation)) return false;
      return Intrinsics.areEqual((Object) this.value, (Object) color.value);
   }

   public int hashCode() {
      // Folds the raw bits of each component with multiplier 31, in step with the bit-based
      // equality above.
      return ((Float.floatToIntBits(this.hue) * 31 + Float.floatToIntBits(this.saturation)) * 31 + Float.floatToIntBits(this.value));
   }

   @NotNull
   public String toString() {
      return "ColorHSV(h=" + this.hue + ", s=" + this.saturation + ", v=" + this.value + ")";
   }
}
