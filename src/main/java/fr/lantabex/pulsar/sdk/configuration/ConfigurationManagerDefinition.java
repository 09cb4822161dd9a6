package fr.lantabex.pulsar.sdk.configuration;

import org.jetbrains.annotations.NotNull;

import unnamed.AppConfig;
import unnamed.ConfigurationManager;
import unnamed.ConfigurationRepository;
import unnamed.Function2;
import unnamed.Intrinsics;
import unnamed.Lambda;
import unnamed.ParametersHolder;
import unnamed.Reflection;
import unnamed.Scheduler;

/**
 * Builds a ConfigurationManager from a ConfigurationRepository, a Scheduler and an AppConfig, all
 * requested with a null qualifier.
 */
final class ConfigurationManagerDefinition extends Lambda<ConfigurationManager> implements Function2<org.koin.core.scope.Scope, ParametersHolder, ConfigurationManager> {
    public static final ConfigurationManagerDefinition INSTANCE = new ConfigurationManagerDefinition();

    @Override
    @NotNull
    public final ConfigurationManager invoke(@NotNull org.koin.core.scope.Scope scope, @NotNull ParametersHolder it) {
        Intrinsics.f(scope, "$this$single");
        Intrinsics.f(it, "it");
        // The Scheduler requested here is the type ModuleSetup binds, not DefaultScheduler.
        // Changing either side breaks the match.
        return new ConfigurationManager((ConfigurationRepository) scope.c(Reflection.b(ConfigurationRepository.class), null, null), (Scheduler) scope.c(Reflection.b(Scheduler.class), null, null), (AppConfig) scope.c(Reflection.b(AppConfig.class), null, null));
    }

    ConfigurationManagerDefinition() {
        super(2);
    }
}
