/*
 * Creates a ResourceProvider from a ResourceStore and the Android Context, both taken from the
 * invoking Koin scope, so that scope must be able to supply a Context definition.
 */
package fr.lantabex.pulsar.accounts.configuration;

import android.content.Context;

import org.jetbrains.annotations.NotNull;
import org.koin.core.scope.Scope;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Reflection;
import unnamed.ResourceProvider;
import unnamed.ResourceStore;

final class ResourceProviderSingleDefinition extends Lambda<ResourceProvider> implements Function2<Scope, ParametersHolder, ResourceProvider> {
    public static final ResourceProviderSingleDefinition INSTANCE = new ResourceProviderSingleDefinition();

    @NotNull
    @Override
    public final ResourceProvider invoke(@NotNull Scope $this$single, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Context is looked up by its class like any other dependency. No injection parameters are
        // read, so every call resolves the same pair of definitions.
        return new ResourceProvider((ResourceStore)$this$single.get(Reflection.getOrCreateKotlinClass(ResourceStore.class), null, null), (Context)$this$single.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
    }

    ResourceProviderSingleDefinition() {
        super(2);
    }
}
