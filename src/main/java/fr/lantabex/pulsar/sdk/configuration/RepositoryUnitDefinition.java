/*
 * Builds a RepositoryUnit from a ResourceStore, an ErrorMapper and the RemoteRepository bound
 * under QualifierFactory.connectionQualifier().
 */
package fr.lantabex.pulsar.sdk.configuration;

import org.jetbrains.annotations.NotNull;

import unnamed.ErrorMapper;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.QualifierFactory;
import unnamed.RemoteRepository;
import kotlin.jvm.internal.Reflection;
import unnamed.RepositoryUnit;
import unnamed.ResourceStore;
import org.koin.core.parameter.ParametersHolder;

final class RepositoryUnitDefinition extends Lambda<RepositoryUnit> implements Function2<org.koin.core.scope.Scope, ParametersHolder, RepositoryUnit> {
    /**
     * Stateless, so one instance serves every call.
     */
    public static final RepositoryUnitDefinition INSTANCE = new RepositoryUnitDefinition();

    RepositoryUnitDefinition() {
        super(2);
    }

    @Override
    @NotNull
    public final RepositoryUnit invoke(@NotNull org.koin.core.scope.Scope single, @NotNull ParametersHolder it) {
        // The scope is null-checked before it is used for lookups.
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // The qualified lookup runs last; dropping the qualifier would request an unqualified
        // RemoteRepository binding instead, and the cast narrows the result to RemoteRepository.
        return new RepositoryUnit(
                single.get(Reflection.getOrCreateKotlinClass(ResourceStore.class), null, null),
                single.get(Reflection.getOrCreateKotlinClass(ErrorMapper.class), null, null),
                (RemoteRepository) single.get(Reflection.getOrCreateKotlinClass(RemoteRepository.class), QualifierFactory.connectionQualifier(), null)
        );
    }
}
