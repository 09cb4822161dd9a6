/*
 * Supplies an EmptyConfiguration built with its no-argument constructor, with no lookups in the
 * Koin scope.
 */
package fr.lantabex.pulsar.sdk.configuration;

import org.jetbrains.annotations.NotNull;

import unnamed.EmptyConfiguration;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;

final class EmptyConfigurationDefinition extends Lambda<EmptyConfiguration> implements Function2<org.koin.core.scope.Scope, ParametersHolder, EmptyConfiguration> {
    /**
     * Stateless, so this single instance backs the definition.
     */
    public static final EmptyConfigurationDefinition INSTANCE = new EmptyConfigurationDefinition();

    EmptyConfigurationDefinition() {
        super(2);
    }

    @Override
    @NotNull
    public final EmptyConfiguration invoke(@NotNull org.koin.core.scope.Scope single, @NotNull ParametersHolder it) {
        // The null checks run before construction even though neither argument feeds it.
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Each call of invoke creates a new EmptyConfiguration; how often that happens depends on
        // how the definition is registered.
        return new EmptyConfiguration();
    }
}
