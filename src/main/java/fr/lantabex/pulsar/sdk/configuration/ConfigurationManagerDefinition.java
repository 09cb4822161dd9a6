/*
 * Koin definition for the ConfigurationManager singleton registered in ModuleSetup; invoke
 * resolves a configuration repository, a scheduler and an app configuration from the scope and
 * passes them to the constructor.
 */
package fr.lantabex.pulsar.sdk.configuration;

import org.jetbrains.annotations.NotNull;

import unnamed.AppConfig;
import unnamed.ConfigurationManager;
import unnamed.ConfigurationRepository;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Reflection;
import unnamed.Scheduler;

final class ConfigurationManagerDefinition extends Lambda<ConfigurationManager> implements Function2<org.koin.core.scope.Scope, ParametersHolder, ConfigurationManager> {
    public static final ConfigurationManagerDefinition INSTANCE = new ConfigurationManagerDefinition();

    @Override
    @NotNull
    public final ConfigurationManager invoke(@NotNull org.koin.core.scope.Scope scope, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // All three lookups are unqualified; ModuleSetup registers a Scheduler through
        // SchedulerDefinition, which can satisfy the second one, while the other two need bindings
        // resolvable from this scope.
        return new ConfigurationManager((ConfigurationRepository) scope.get(Reflection.getOrCreateKotlinClass(ConfigurationRepository.class), null, null), (Scheduler) scope.get(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (AppConfig) scope.get(Reflection.getOrCreateKotlinClass(AppConfig.class), null, null));
    }

    ConfigurationManagerDefinition() {
        // Arity 2: the scope and the parameters holder.
        super(2);
    }
}
