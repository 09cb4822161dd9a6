/*
 * Builds a Listener from a ResourceStore, an ErrorMapper and a ConfigRepository, each resolved by
 * type from the Koin scope without a qualifier.
 */
package fr.lantabex.pulsar.sdk.configuration;

import org.jetbrains.annotations.NotNull;

import unnamed.ErrorMapper;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.Listener;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Reflection;
import unnamed.ResourceStore;
import unnamed.ConfigRepository;

final class ListenerDefinition extends Lambda<Listener> implements Function2<org.koin.core.scope.Scope, ParametersHolder, Listener> {
    /**
     * The lambda is stateless, so one instance suffices.
     */
    public static final ListenerDefinition INSTANCE = new ListenerDefinition();

    ListenerDefinition() {
        super(2);
    }

    @Override
    @NotNull
    public final Listener invoke(@NotNull org.koin.core.scope.Scope single, @NotNull ParametersHolder it) {
        // Both arguments are checked before the dependencies are requested.
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // The three lookups run in argument order; if one throws, the rest are skipped and no
        // Listener is created.
        return new Listener(
                single.get(Reflection.getOrCreateKotlinClass(ResourceStore.class), null, null),
                single.get(Reflection.getOrCreateKotlinClass(ErrorMapper.class), null, null),
                single.get(Reflection.getOrCreateKotlinClass(ConfigRepository.class), null, null)
        );
    }
}
