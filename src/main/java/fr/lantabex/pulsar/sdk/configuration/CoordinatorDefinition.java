/*
 * Builds a Coordinator from a ResourceStore, an ErrorMapper and the RemoteRepository bound under
 * QualifierFactory.connectionQualifier(), all taken from the Koin scope.
 */
package fr.lantabex.pulsar.sdk.configuration;

import org.jetbrains.annotations.NotNull;

import unnamed.Coordinator;
import unnamed.ErrorMapper;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import unnamed.QualifierFactory;
import unnamed.RemoteRepository;
import kotlin.jvm.internal.Reflection;
import unnamed.ResourceStore;

final class CoordinatorDefinition extends Lambda<Coordinator> implements Function2<org.koin.core.scope.Scope, ParametersHolder, Coordinator> {
    /**
     * No fields, so one shared instance serves the definition.
     */
    public static final CoordinatorDefinition INSTANCE = new CoordinatorDefinition();

    CoordinatorDefinition() {
        super(2);
    }

    @Override
    @NotNull
    public final Coordinator invoke(@NotNull org.koin.core.scope.Scope single, @NotNull ParametersHolder it) {
        // Fails fast on a null scope before any lookup.
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // The qualifier selects which RemoteRepository binding is used; passing null instead would
        // request an unqualified one, and the cast narrows the returned value to RemoteRepository.
        return new Coordinator(
                single.get(Reflection.getOrCreateKotlinClass(ResourceStore.class), null, null),
                single.get(Reflection.getOrCreateKotlinClass(ErrorMapper.class), null, null),
                (RemoteRepository) single.get(Reflection.getOrCreateKotlinClass(RemoteRepository.class), QualifierFactory.connectionQualifier(), null)
        );
    }
}
