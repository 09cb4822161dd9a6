/*
 * Wraps a FailableBiPredicate. test routes through Failable.test, which rethrows the wrapped
 * predicate's checked exceptions as unchecked ones. The and, or and negate methods use the
 * interface defaults.
 */
package unnamed;

import org.apache.commons.lang3.function.FailableBiPredicate;

public final class WrappedBiPredicate implements FailableBiPredicate {
    public final FailableBiPredicate predicate;

    @Override
    public final boolean test(Object t, Object u) {
        return org.apache.commons.lang3.function.Failable.test(this.predicate, t, u);
    }

    @Override
    public FailableBiPredicate and(FailableBiPredicate other) {
        return FailableBiPredicate.super.and(other);
    }

    @Override
    public FailableBiPredicate or(FailableBiPredicate other) {
        return FailableBiPredicate.super.or(other);
    }

    @Override
    public FailableBiPredicate negate() {
        return FailableBiPredicate.super.negate();
    }

    public WrappedBiPredicate(FailableBiPredicate predicate) {
        this.predicate = predicate;
    }
}
