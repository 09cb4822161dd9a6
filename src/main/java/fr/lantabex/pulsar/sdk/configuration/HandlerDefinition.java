/*
 * Builds a Handler from a ResourceStore, an ErrorMapper and the RemoteRepository bound under
 * QualifierFactory.jsonQualifier(), all resolved from the Koin scope.
 */
package fr.lantabex.pulsar.sdk.configuration;

import org.jetbrains.annotations.NotNull;

import unnamed.ErrorMapper;
import kotlin.jvm.functions.Function2;
import unnamed.Handler;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import unnamed.QualifierFactory;
import unnamed.RemoteRepository;
import kotlin.jvm.internal.Reflection;
import unnamed.ResourceStore;

final class HandlerDefinition extends Lambda<Handler> implements Function2<org.koin.core.scope.Scope, ParametersHolder, Handler> {
    /**
     * No per-call state, so one shared instance is used.
     */
    public static final HandlerDefinition INSTANCE = new HandlerDefinition();

    HandlerDefinition() {
        super(2);
    }

    @Override
    @NotNull
    public final Handler invoke(@NotNull org.koin.core.scope.Scope single, @NotNull ParametersHolder it) {
        // Rejects a null scope before any lookup runs.
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // This uses jsonQualifier, not the connectionQualifier used by the Coordinator,
        // DataSource, RepositoryUnit and ServiceBundle definitions, so it receives a different
        // RemoteRepository binding.
        return new Handler(
                single.get(Reflection.getOrCreateKotlinClass(ResourceStore.class), null, null),
                single.get(Reflection.getOrCreateKotlinClass(ErrorMapper.class), null, null),
                (RemoteRepository) single.get(Reflection.getOrCreateKotlinClass(RemoteRepository.class), QualifierFactory.jsonQualifier(), null)
        );
    }
}
