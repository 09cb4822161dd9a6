/*
 * Builds a ContextualStore from four bindings resolved by type: an Android Context, an AppConfig,
 * a LocaleProvider and an ApiClient.
 */
package fr.lantabex.pulsar.sdk.configuration;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

import unnamed.ApiClient;
import unnamed.AppConfig;
import unnamed.ContextualStore;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.LocaleProvider;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Reflection;

final class ContextualStoreDefinition extends Lambda<ContextualStore> implements Function2<org.koin.core.scope.Scope, ParametersHolder, ContextualStore> {
    /**
     * The lambda carries no state, so this one instance is shared.
     */
    public static final ContextualStoreDefinition INSTANCE = new ContextualStoreDefinition();

    ContextualStoreDefinition() {
        super(2);
    }

    @Override
    @NotNull
    public final ContextualStore invoke(@NotNull org.koin.core.scope.Scope factory, @NotNull ParametersHolder it) {
        // The check message names the receiver factory, unlike the single receivers of the sibling
        // definitions; the check behaves the same.
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Context is fetched here as an ordinary typed binding through get rather than through
        // androidContext, so a Context binding must be resolvable from this scope; the four
        // lookups run in the order listed.
        return new ContextualStore(
                factory.get(Reflection.getOrCreateKotlinClass(Context.class), null, null),
                factory.get(Reflection.getOrCreateKotlinClass(AppConfig.class), null, null),
                factory.get(Reflection.getOrCreateKotlinClass(LocaleProvider.class), null, null),
                factory.get(Reflection.getOrCreateKotlinClass(ApiClient.class), null, null)
        );
    }
}
