/*
 * Implements a Compose decay animation for a value type T by working on its vector form V. The
 * constructor converts the initial value to a start vector once. From the decay spec it also
 * precomputes the target value, the duration and a clamped end velocity. Value and velocity
 * queries are then delegated to the spec until the play time reaches the duration, after which the
 * fixed target and end velocity are returned. The second constructor vectorizes a generic
 * DecayAnimationSpec and chains to the first, so both paths share this setup.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import androidx.compose.animation.core.Animation;
import androidx.compose.animation.core.AnimationVector;
import androidx.compose.animation.core.AnimationVectorsKt;
import androidx.compose.animation.core.DecayAnimationSpec;
import androidx.compose.animation.core.TwoWayConverter;
import androidx.compose.animation.core.VectorizedDecayAnimationSpec;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class AnimationValueState<T, V extends AnimationVector> implements Animation<T, V> {
    @NotNull
    private final VectorizedDecayAnimationSpec<V> animationSpec;
    @NotNull
    private final TwoWayConverter<T, V> typeConverter;
    private final T initialValue;
    @NotNull
    private final V startVector;
    @NotNull
    private final V velocityVector;
    private final T targetValue;
    private final long durationNanos;
    @NotNull
    private final V resultVector;
    private boolean finished;

    public AnimationValueState(@NotNull VectorizedDecayAnimationSpec<V> animationSpec, @NotNull TwoWayConverter<T, V> typeConverter, T initialValue, @NotNull V initialVelocityVector) {
        Intrinsics.checkNotNullParameter(animationSpec, "animationSpec");
        Intrinsics.checkNotNullParameter(typeConverter, "typeConverter");
        Intrinsics.checkNotNullParameter(initialVelocityVector, "initialVelocityVector");
        this.animationSpec = animationSpec;
        this.typeConverter = typeConverter;
        this.initialValue = initialValue;
        // Converted once; every spec query afterwards uses this vector rather than the original T.
        this.startVector = (V) this.getTypeConverter().getConvertToVector().invoke(this.initialValue);
        this.velocityVector = AnimationVectorsKt.copy(initialVelocityVector);
        // The spec's resting vector for this start and velocity is converted back to T and
        // returned after the animation finishes.
        this.targetValue = this.getTypeConverter().getConvertFromVector().invoke(animationSpec.getTargetValue(this.startVector, initialVelocityVector));
        // Determines when isFinishedFromNanos switches over, since the interface's default
        // implementation compares the play time with getDurationNanos.
        this.durationNanos = animationSpec.getDurationNanos(this.startVector, initialVelocityVector);
        // The end velocity is the spec's velocity at the full duration, which is then clamped
        // below.
        this.resultVector = AnimationVectorsKt.copy(animationSpec.getVelocityFromNanos(this.getDurationNanos(), this.startVector, initialVelocityVector));
        int size = this.resultVector.getSize$animation_core();
        // The guard is needed because the loop body runs before checking its bound, so a zero-size
        // vector would otherwise be indexed.
        if (size > 0) {
            int next = 0;

            // Clamp every component of the final vector to the spec's threshold
            while (true) {
                int index = next++;
                V vector = this.resultVector;
                // Each component is coerced into plus or minus the spec's absolute threshold. With
                // a threshold of 0.5, a component of -2 becomes -0.5 and 0.3 stays unchanged.
                vector.set$animation_core(index, RangesKt.coerceIn(vector.get$animation_core(index), -animationSpec.getAbsVelocityThreshold(), animationSpec.getAbsVelocityThreshold()));
                if (next >= size) {
                    break;
                }
            }
        }

    }

    @Override
    public boolean isInfinite() {
        return this.finished;
    }

    @Override
    @NotNull
    public V getVelocityVectorFromNanos(long playTimeNanos) {
        // Before the duration, the spec is asked for the velocity at that time. At or after the
        // duration, the precomputed clamped vector is returned.
        if (!isFinishedFromNanos(playTimeNanos)) {
            return this.animationSpec.getVelocityFromNanos(playTimeNanos, this.startVector, this.velocityVector);
        } else {
            return this.resultVector;
        }
    }

    @Override
    public boolean isFinishedFromNanos(long playTimeNanos) {
        // Delegates to the Kotlin interface's default body.
        return Animation.DefaultImpls.isFinishedFromNanos(this, playTimeNanos);
    }

    @Override
    public long getDurationNanos() {
        return this.durationNanos;
    }

    @Override
    @NotNull
    public TwoWayConverter<T, V> getTypeConverter() {
        return this.typeConverter;
    }

    @Override
    public T getValueFromNanos(long playTimeNanos) {
        // Follows the same split as the velocity query: the spec's value is used while running and
        // the stored target once finished.
        if (!isFinishedFromNanos(playTimeNanos)) {
            return this.getTypeConverter().getConvertFromVector().invoke(this.animationSpec.getValueFromNanos(playTimeNanos, this.startVector, this.velocityVector));
        } else {
            return this.getTargetValue();
        }
    }

    @Override
    public T getTargetValue() {
        return this.targetValue;
    }

    public AnimationValueState(@NotNull DecayAnimationSpec<T> animationSpec, @NotNull TwoWayConverter<T, V> typeConverter, T initialValue, @NotNull V initialVelocityVector) {
        // Vectorizes the generic spec with the same converter, so both constructors end in
        // identical state.
        this(animationSpec.vectorize(typeConverter), typeConverter, initialValue, initialVelocityVector);
    }
}
