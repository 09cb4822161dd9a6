/*
 * Wraps a three-argument function together with a one-argument mapper. On apply it delegates to
 * TriFunctions.applyThen with both of them and the three arguments.
 */
package unnamed;

import java.util.function.Function;

import org.apache.commons.lang3.function.TriFunction;

/**
 * Composed trifunction.
 */
public final class ComposedTriFunction implements TriFunction {

    /**
     * Passed unchanged with the mapper to TriFunctions.applyThen on every apply call.
     */
    public final TriFunction triFunction;

    public final Function mapper;

    public ComposedTriFunction(final TriFunction triFunction,
            final Function mapper) {
        this.triFunction = triFunction;
        this.mapper = mapper;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TriFunction andThen(final Function after) {
        return TriFunction.super.andThen(after);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Object apply(final Object first, final Object second, final Object third) {
        return TriFunctions.applyThen(triFunction, mapper, first, second, third);
    }
}
