package fr.lantabex.pulsar.sdk.configuration;

import org.jetbrains.annotations.NotNull;

import unnamed.Function2;
import unnamed.Intrinsics;
import unnamed.Lambda;
import unnamed.MemoryCache;
import unnamed.ParametersHolder;

/**
 * Creates a MemoryCache that needs no other dependency from the scope.
 */
final class MemoryCacheDefinition extends Lambda<MemoryCache> implements Function2<org.koin.core.scope.Scope, ParametersHolder, MemoryCache> {
    public static final MemoryCacheDefinition INSTANCE = new MemoryCacheDefinition();

    @Override
    @NotNull
    public final MemoryCache invoke(@NotNull org.koin.core.scope.Scope scope, @NotNull ParametersHolder it) {
        Intrinsics.f(scope, "$this$single");
        Intrinsics.f(it, "it");
        // No argument comes from the scope or the parameters, so every run of this body builds the
        // cache the same way.
        return new MemoryCache(null, 1, null);
    }

    MemoryCacheDefinition() {
        super(2);
    }
}
