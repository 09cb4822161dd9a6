/*
 * Builds an ActionDispatcher for a Koin definition by resolving a ResourceStore, an ErrorMapper
 * and a ConfigRepository from the calling scope and passing them to its constructor.
 */
package fr.lantabex.pulsar.sdk.configuration;

import org.jetbrains.annotations.NotNull;

import unnamed.ActionDispatcher;
import unnamed.ErrorMapper;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.ConfigRepository;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Reflection;
import unnamed.ResourceStore;

final class ActionDispatcherDefinition extends Lambda<ActionDispatcher> implements Function2<org.koin.core.scope.Scope, ParametersHolder, ActionDispatcher> {
    /**
     * The lambda keeps no fields, so this one shared instance can serve every resolution of the
     * binding.
     */
    public static final ActionDispatcherDefinition INSTANCE = new ActionDispatcherDefinition();

    ActionDispatcherDefinition() {
        // Declares an arity of two, matching the scope receiver and parameters holder that
        // Function2 passes to invoke.
        super(2);
    }

    @Override
    @NotNull
    public final ActionDispatcher invoke(@NotNull org.koin.core.scope.Scope single, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Java evaluates the arguments left to right, so the lookups run in the order shown; if
        // one throws, the later ones are skipped and no ActionDispatcher is built.
        return new ActionDispatcher(
                single.get(Reflection.getOrCreateKotlinClass(ResourceStore.class), null, null),
                single.get(Reflection.getOrCreateKotlinClass(ErrorMapper.class), null, null),
                single.get(Reflection.getOrCreateKotlinClass(ConfigRepository.class), null, null)
        );
    }
}
