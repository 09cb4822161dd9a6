/*
 * Koin definition for the SecureCacheFactory singleton registered by ModuleSetup; it depends on
 * nothing in the scope, so it needs no other binding to resolve.
 */
package fr.lantabex.pulsar.sdk.configuration;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import unnamed.SecureCacheFactory;

final class SecureCacheFactoryDefinition extends Lambda<SecureCacheFactory> implements Function2<org.koin.core.scope.Scope, ParametersHolder, SecureCacheFactory> {
    /**
     * Shared, field-free instance.
     */
    public static final SecureCacheFactoryDefinition INSTANCE = new SecureCacheFactoryDefinition();

    @Override
    @NotNull
    public final SecureCacheFactory invoke(@NotNull org.koin.core.scope.Scope scope, @NotNull ParametersHolder it) {
        // Throws NullPointerException on a null scope or holder; neither is used afterwards.
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new SecureCacheFactory();
    }

    SecureCacheFactoryDefinition() {
        super(2);
    }
}
