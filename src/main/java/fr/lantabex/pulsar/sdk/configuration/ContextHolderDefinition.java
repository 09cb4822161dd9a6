/*
 * Koin definition for the ContextHolder singleton: instead of resolving a registered type, it
 * builds the holder from ScopeContexts.contextOf applied to the requesting scope.
 */
package fr.lantabex.pulsar.sdk.configuration;

import org.jetbrains.annotations.NotNull;

import unnamed.ContextHolder;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import unnamed.ScopeContexts;

final class ContextHolderDefinition extends Lambda<ContextHolder> implements Function2<org.koin.core.scope.Scope, ParametersHolder, ContextHolder> {
    public static final ContextHolderDefinition INSTANCE = new ContextHolderDefinition();

    @Override
    @NotNull
    public final ContextHolder invoke(@NotNull org.koin.core.scope.Scope scope, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // The scope Koin passes in is handed straight to contextOf; ModuleSetup registers this
        // definition in the root scope.
        return new ContextHolder(ScopeContexts.contextOf(scope));
    }

    ContextHolderDefinition() {
        super(2);
    }
}
