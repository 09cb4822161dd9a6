package unnamed;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;

/**
 * Builds the platform colour filter for a Compose colour (packed long, sRGB ARGB in the high 32
 * bits) and a Compose blend mode (its int value, in the same order as android.graphics.BlendMode).
 */
final class PlatformColorFilters {
    private PlatformColorFilters() {
    }

    static ColorFilterWrapper createBlendModeColorFilter(long color, int blendMode) {
        int argb = (int) (color >>> 32);
        return new ColorFilterWrapper(new BlendModeColorFilter(argb, BlendMode.values()[blendMode]));
    }
}
