/*
 * Builds a DataSource from a ResourceStore, an ErrorMapper and the RemoteRepository bound under
 * the connection qualifier from QualifierFactory.
 */
package fr.lantabex.pulsar.sdk.configuration;

import org.jetbrains.annotations.NotNull;

import unnamed.DataSource;
import unnamed.ErrorMapper;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.QualifierFactory;
import unnamed.RemoteRepository;
import kotlin.jvm.internal.Reflection;
import unnamed.ResourceStore;
import org.koin.core.parameter.ParametersHolder;

final class DataSourceDefinition extends Lambda<DataSource> implements Function2<org.koin.core.scope.Scope, ParametersHolder, DataSource> {
    /**
     * The lambda keeps no state, so this instance is reused.
     */
    public static final DataSourceDefinition INSTANCE = new DataSourceDefinition();

    DataSourceDefinition() {
        super(2);
    }

    @Override
    @NotNull
    public final DataSource invoke(@NotNull org.koin.core.scope.Scope single, @NotNull ParametersHolder it) {
        // Receiver and parameters are checked before any dependency is requested.
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Lookups run left to right; the third uses QualifierFactory.connectionQualifier(), so it
        // resolves the same qualified RemoteRepository binding that the Coordinator definition
        // asks for.
        return new DataSource(
                single.get(Reflection.getOrCreateKotlinClass(ResourceStore.class), null, null),
                single.get(Reflection.getOrCreateKotlinClass(ErrorMapper.class), null, null),
                (RemoteRepository) single.get(Reflection.getOrCreateKotlinClass(RemoteRepository.class), QualifierFactory.connectionQualifier(), null)
        );
    }
}
