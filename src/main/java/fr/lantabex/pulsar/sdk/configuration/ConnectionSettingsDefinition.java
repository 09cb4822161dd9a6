/*
 * Builds ConnectionSettings from three scope bindings, a ResourceStore, an ErrorMapper and a
 * ConfigRepository, all resolved by type with no qualifier.
 */
package fr.lantabex.pulsar.sdk.configuration;

import org.jetbrains.annotations.NotNull;

import unnamed.ConfigRepository;
import unnamed.ConnectionSettings;
import unnamed.ErrorMapper;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Reflection;
import unnamed.ResourceStore;

final class ConnectionSettingsDefinition extends Lambda<ConnectionSettings> implements Function2<org.koin.core.scope.Scope, ParametersHolder, ConnectionSettings> {
    /**
     * One stateless instance is reused for every resolution.
     */
    public static final ConnectionSettingsDefinition INSTANCE = new ConnectionSettingsDefinition();

    ConnectionSettingsDefinition() {
        super(2);
    }

    @Override
    @NotNull
    public final ConnectionSettings invoke(@NotNull org.koin.core.scope.Scope single, @NotNull ParametersHolder it) {
        // Null checks on the receiver and parameters run before any dependency is requested.
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // The lookups run in argument order; a missing binding throws from get and leaves the
        // later dependencies unresolved.
        return new ConnectionSettings(
                single.get(Reflection.getOrCreateKotlinClass(ResourceStore.class), null, null),
                single.get(Reflection.getOrCreateKotlinClass(ErrorMapper.class), null, null),
                single.get(Reflection.getOrCreateKotlinClass(ConfigRepository.class), null, null)
        );
    }
}
