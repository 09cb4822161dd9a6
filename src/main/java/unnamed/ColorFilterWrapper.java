/*
 * Wraps a platform ColorFilter. The Companion builds one from a long color and an int blend mode
 * by delegating to PlatformColorFilters, and its mask-taking variant can fill in a default blend
 * mode.
 */
package unnamed;

import android.graphics.ColorFilter;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ColorFilterWrapper {

    @NotNull
    public static final Companion Companion = new Companion(null);

    @NotNull
    private final ColorFilter nativeColorFilter;

    public ColorFilterWrapper(@NotNull ColorFilter nativeColorFilter) {
        Intrinsics.checkNotNullParameter(nativeColorFilter, "nativeColorFilter");
        this.nativeColorFilter = nativeColorFilter;
    }

    @NotNull
    public final ColorFilter getColorFilter() {
        return this.nativeColorFilter;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Bit 2 of mask stands for blendMode: when set, the passed value is replaced by
         * BlendModes.Companion.getDefault(). No other bit is read, and marker is not read either.
         */
        public static ColorFilterWrapper createColorFilterDefault(Companion companion, long color, int blendMode, int mask, Object marker) {
            if ((mask & 2) != 0) {
                blendMode = BlendModes.Companion.getDefault();
            }
            return companion.createColorFilter(color, blendMode);
        }

        @NotNull
        public final ColorFilterWrapper createColorFilter(long color, int blendMode) {
            return PlatformColorFilters.createBlendModeColorFilter(color, blendMode);
        }
    }
}
