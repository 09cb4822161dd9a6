package unnamed;

import android.content.res.Resources;

/** Converts density-independent pixels with the display's density. */
public final class DensityUtils {

    private DensityUtils() {
    }

    /** Pixels for this size in dp. */
    public static float dpToPx(int dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
