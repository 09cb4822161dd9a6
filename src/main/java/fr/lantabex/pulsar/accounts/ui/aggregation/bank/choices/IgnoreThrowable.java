/*
 * Supplies one shared one-argument function that accepts a non-null Throwable and returns Unit
 * without doing anything else, so errors handed to it are swallowed.
 */
package fr.lantabex.pulsar.accounts.ui.aggregation.bank.choices;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class IgnoreThrowable extends Lambda<Unit> implements Function1<Throwable, Unit> {
    public static final IgnoreThrowable INSTANCE = new IgnoreThrowable();

    IgnoreThrowable() {
        // The 1 is the function's arity, matching its single Throwable parameter.
        super(1);
    }

    @Override
    public Unit invoke(@NotNull Throwable it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Unit.INSTANCE;
    }
}
