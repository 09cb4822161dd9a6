package unnamed;

import org.jetbrains.annotations.NotNull;

public final class AnimationCoreKt {
    @NotNull
    public static final androidx.compose.animation.core.a<Float, FloatVector> createFloatAnimation(float initialValue, float visibilityThreshold) {
        return new androidx.compose.animation.core.a<>(initialValue, VectorConverters.getVectorConverter(FloatCompanion.INSTANCE), visibilityThreshold);
    }

    /**
     * Bit 2 of mask replaces visibilityThreshold with 0.01. No bit affects initialValue, and
     * marker is ignored.
     */
    public static androidx.compose.animation.core.a createFloatAnimationDefault(float initialValue, float visibilityThreshold, int mask, Object marker) {
        if ((mask & 2) != 0) {
            visibilityThreshold = 0.01F;
        }

        return createFloatAnimation(initialValue, visibilityThreshold);
    }
}
