/*
 * Singleton of spacing values. 4, 8, 16 and 24 dp are converted to pixels once, when the class
 * loads, through DensityUtils. Fixed PIN pad spacings are returned as raw dp numbers.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class SpacingDp {
    @NotNull
    public static final SpacingDp INSTANCE = new SpacingDp();

    private static final float spacing4 = DensityUtils.dpToPx(4);
    private static final float spacing8 = DensityUtils.dpToPx(8);
    private static final float spacing16 = DensityUtils.dpToPx(16);
    private static final float spacing24 = DensityUtils.dpToPx(24);

    private SpacingDp() {
    }

    static {
        // 32 and 64 dp are converted at load time, but the results are not kept, so no getter
        // returns them.
        DensityUtils.dpToPx(32);
        DensityUtils.dpToPx(64);
    }

    public final float getSpacing24() {
        return spacing24;
    }

    public final float getSpacing16() {
        return spacing16;
    }

    public final float getSpacing4() {
        return spacing4;
    }

    public final float getSpacing8() {
        return spacing8;
    }

    // Compose spacing of the PIN pad, in dp (Compose converts dp itself)

    public final float getEdgeSpacing() {
        return 16f;
    }

    public final float getDotsSpacing() {
        return 24f;
    }

    public final float getDeleteIconSpacing() {
        return 16f;
    }

    public final float getKeyRowSpacing() {
        return 8f;
    }
}
