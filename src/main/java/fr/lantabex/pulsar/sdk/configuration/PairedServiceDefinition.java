/*
 * Builds a PairedService from a PairedServiceSource and a PairedServiceStore, both resolved by
 * type from the Koin scope.
 */
package fr.lantabex.pulsar.sdk.configuration;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.PairedServiceSource;
import unnamed.PairedServiceStore;
import unnamed.PairedService;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Reflection;

final class PairedServiceDefinition extends Lambda<PairedService> implements Function2<org.koin.core.scope.Scope, ParametersHolder, PairedService> {
    /**
     * No state is kept, so this instance is reused for every resolution.
     */
    public static final PairedServiceDefinition INSTANCE = new PairedServiceDefinition();

    PairedServiceDefinition() {
        super(2);
    }

    @Override
    @NotNull
    public final PairedService invoke(@NotNull org.koin.core.scope.Scope single, @NotNull ParametersHolder it) {
        // The receiver must be non-null because both lookups go through it.
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // The source is resolved before the store, since Java evaluates arguments left to right; a
        // failure in the first skips the second.
        return new PairedService(
                single.get(Reflection.getOrCreateKotlinClass(PairedServiceSource.class), null, null),
                single.get(Reflection.getOrCreateKotlinClass(PairedServiceStore.class), null, null)
        );
    }
}
