/*
 * Builds Compose Animatable instances over Float. A second entry point follows the Kotlin
 * default-argument pattern and substitutes a default visibility threshold when the matching mask
 * bit is set.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import androidx.compose.animation.core.AnimationVector1D;
import androidx.compose.animation.core.VectorConvertersKt;
import kotlin.jvm.internal.FloatCompanionObject;

public final class AnimationCoreKt {
    @NotNull
    public static final androidx.compose.animation.core.Animatable<Float, AnimationVector1D> createFloatAnimation(float initialValue, float visibilityThreshold) {
        // The Float vector converter lets the Animatable map its value to one-dimensional vectors.
        return new androidx.compose.animation.core.Animatable<Float, AnimationVector1D>(initialValue, VectorConvertersKt.getVectorConverter(FloatCompanionObject.INSTANCE), visibilityThreshold, "Animatable");
    }

    public static androidx.compose.animation.core.Animatable createFloatAnimationDefault(float initialValue, float visibilityThreshold, int mask, Object marker) {
        // Bit 2 marks the threshold as omitted, so 0.01 replaces it. Otherwise the caller's value
        // passes through, and marker is ignored.
        if ((mask & 2) != 0) {
            visibilityThreshold = 0.01F;
        }

        return createFloatAnimation(initialValue, visibilityThreshold);
    }
}
