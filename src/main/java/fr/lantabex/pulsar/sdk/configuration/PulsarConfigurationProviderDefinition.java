/*
 * Builds a PulsarConfigurationProvider whose only input is a Clock2 resolved by type from the Koin
 * scope.
 */
package fr.lantabex.pulsar.sdk.configuration;

import org.jetbrains.annotations.NotNull;

import unnamed.Clock2;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import unnamed.PulsarConfigurationProvider;
import kotlin.jvm.internal.Reflection;

final class PulsarConfigurationProviderDefinition extends Lambda<PulsarConfigurationProvider> implements Function2<org.koin.core.scope.Scope, ParametersHolder, PulsarConfigurationProvider> {
    /**
     * The lambda is stateless, so one shared instance backs the definition.
     */
    public static final PulsarConfigurationProviderDefinition INSTANCE = new PulsarConfigurationProviderDefinition();

    PulsarConfigurationProviderDefinition() {
        super(2);
    }

    @Override
    @NotNull
    public final PulsarConfigurationProvider invoke(@NotNull org.koin.core.scope.Scope single, @NotNull ParametersHolder it) {
        // Guards against a null scope before the Clock2 lookup.
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // The Clock2 instance returned depends on how that type is bound elsewhere; with no
        // binding, get throws and nothing is constructed.
        return new PulsarConfigurationProvider(
                single.get(Reflection.getOrCreateKotlinClass(Clock2.class), null, null)
        );
    }
}
