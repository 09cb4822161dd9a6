package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.EdgeEffect;
import androidx.core.os.BuildCompat;

/**
 * Helper for accessing features of {@link EdgeEffect} in a backwards compatible
 * fashion.
 */
public final class EdgeEffectCompat {

    /**
     * Calls to the newer EdgeEffect API, falling back when they fail.
     */
    private static class EdgeEffectApi31 {

        /**
         * If the attribute constructor fails for any reason, an effect is built without attributes
         * instead.
         */
        public static EdgeEffect createEdgeEffect(Context context, AttributeSet attrs) {
            try {
                return new EdgeEffect(context, attrs);
            } catch (Throwable e) {
                // If anything happens, just use the default constructor.
                return new EdgeEffect(context);
            }
        }

        /**
         * Returns the pull distance of the {@link EdgeEffect}, or 0 if it cannot be read.
         */
        public static float getDistance(EdgeEffect edgeEffect) {
            try {
                return edgeEffect.getDistance();
            } catch (Throwable e) {
                // Do nothing and fall through.
            }
            return 0;
        }

        /**
         * Pulls the {@link EdgeEffect} and returns the consumed distance; on failure it falls back
         * to {@link EdgeEffect#onPull(float, float)} and returns 0.
         */
        public static float onPullDistance(EdgeEffect edgeEffect, float deltaDistance,
                float displacement) {
            try {
                return edgeEffect.onPullDistance(deltaDistance, displacement);
            } catch (Throwable e) {
                edgeEffect.onPull(deltaDistance, displacement);
            }
            return 0f;
        }
    }

    public static EdgeEffect createEdgeEffect(Context context, AttributeSet attrs) {
        EdgeEffect edgeEffect;
        // Before S, attrs are ignored and the plain constructor is always used.
        if (BuildCompat.isAtLeastS()) {
            edgeEffect = EdgeEffectApi31.createEdgeEffect(context, attrs);
        } else {
            edgeEffect = new EdgeEffect(context);
        }
        return edgeEffect;
    }

    public static float getDistanceCompat(EdgeEffect edgeEffect) {
        // Before S the pull distance cannot be read, so 0 is reported.
        if (BuildCompat.isAtLeastS()) {
            return EdgeEffectApi31.getDistance(edgeEffect);
        }
        return 0;
    }

    /**
     * Handles compatibility logic for the signature of onPull of EdgeEffect across API levels.
     *
     * @param edgeEffect The {@link EdgeEffect} in which you want to call {@code onPull} on.
     * @param deltaDistance The change in pull distance since the last call of this method.
     * @param displacement The position along the corresponding axis at which the pull takes place.
     */
    public static void onPullCompat(EdgeEffect edgeEffect, float deltaDistance,
            float displacement) {
        // The two-argument onPull is only used from Lollipop on. Earlier versions drop
        // displacement.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            edgeEffect.onPull(deltaDistance, displacement);
        } else {
            edgeEffect.onPull(deltaDistance);
        }
    }

    public static float onPullDistanceCompat(EdgeEffect edgeEffect, float deltaDistance,
            float displacement) {
        // On S and later the consumed distance comes from the platform, which gives 0 if the call
        // fails.
        if (BuildCompat.isAtLeastS()) {
            return EdgeEffectApi31.onPullDistance(edgeEffect, deltaDistance, displacement);
        } else {
            onPullCompat(edgeEffect, deltaDistance, displacement);
            // Before S the whole delta is reported as consumed. For example, a delta of 12.5
            // returns 12.5.
            return deltaDistance;
        }
    }
}
