/*
 * Builds a ServiceBundle from a ResourceStore, an ErrorMapper and the RemoteRepository bound under
 * the connection qualifier from QualifierFactory.
 */
package fr.lantabex.pulsar.sdk.configuration;

import org.jetbrains.annotations.NotNull;

import unnamed.ErrorMapper;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import unnamed.QualifierFactory;
import unnamed.RemoteRepository;
import kotlin.jvm.internal.Reflection;
import unnamed.ResourceStore;
import unnamed.ServiceBundle;

final class ServiceBundleDefinition extends Lambda<ServiceBundle> implements Function2<org.koin.core.scope.Scope, ParametersHolder, ServiceBundle> {
    /**
     * The lambda keeps no state, so this instance is reused.
     */
    public static final ServiceBundleDefinition INSTANCE = new ServiceBundleDefinition();

    ServiceBundleDefinition() {
        super(2);
    }

    @Override
    @NotNull
    public final ServiceBundle invoke(@NotNull org.koin.core.scope.Scope single, @NotNull ParametersHolder it) {
        // Both arguments are checked before any dependency is resolved.
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // The qualified lookup matches the one in the Coordinator, DataSource and RepositoryUnit
        // definitions, so all of them request the same RemoteRepository binding from the scope.
        return new ServiceBundle(
                single.get(Reflection.getOrCreateKotlinClass(ResourceStore.class), null, null),
                single.get(Reflection.getOrCreateKotlinClass(ErrorMapper.class), null, null),
                (RemoteRepository) single.get(Reflection.getOrCreateKotlinClass(RemoteRepository.class), QualifierFactory.connectionQualifier(), null)
        );
    }
}
