/*
 * Koin definition for the MemoryCache singleton registered by ModuleSetup; it reads nothing from
 * the scope.
 */
package fr.lantabex.pulsar.sdk.configuration;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.MemoryCache;
import org.koin.core.parameter.ParametersHolder;

final class MemoryCacheDefinition extends Lambda<MemoryCache> implements Function2<org.koin.core.scope.Scope, ParametersHolder, MemoryCache> {
    public static final MemoryCacheDefinition INSTANCE = new MemoryCacheDefinition();

    @Override
    @NotNull
    public final MemoryCache invoke(@NotNull org.koin.core.scope.Scope scope, @NotNull ParametersHolder it) {
        // Throws NullPointerException if either argument is null.
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Calls Kotlin's default-arguments constructor: mask 1 marks the first parameter, passed
        // as null, to take its declared default.
        return new MemoryCache(null, 1, null);
    }

    MemoryCacheDefinition() {
        super(2);
    }
}
