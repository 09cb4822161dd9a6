/*
 * Builds a Router from a ResourceStore, an ErrorMapper and a RouteSource, each resolved by type
 * from the Koin scope.
 */
package fr.lantabex.pulsar.sdk.configuration;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Reflection;
import unnamed.ResourceStore;
import unnamed.Router;
import unnamed.RouteSource;
import unnamed.ErrorMapper;

final class RouterDefinition extends Lambda<Router> implements Function2<org.koin.core.scope.Scope, ParametersHolder, Router> {
    /**
     * No fields, so a single instance is shared.
     */
    public static final RouterDefinition INSTANCE = new RouterDefinition();

    RouterDefinition() {
        super(2);
    }

    @Override
    @NotNull
    public final Router invoke(@NotNull org.koin.core.scope.Scope single, @NotNull ParametersHolder it) {
        // Fails before any lookup if the receiver is null.
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Unlike several sibling definitions, the third dependency is a RouteSource rather than a
        // repository; the lookups run in the order shown.
        return new Router(
                single.get(Reflection.getOrCreateKotlinClass(ResourceStore.class), null, null),
                single.get(Reflection.getOrCreateKotlinClass(ErrorMapper.class), null, null),
                single.get(Reflection.getOrCreateKotlinClass(RouteSource.class), null, null)
        );
    }
}
