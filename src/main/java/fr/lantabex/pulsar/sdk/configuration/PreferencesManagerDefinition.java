package fr.lantabex.pulsar.sdk.configuration;

import org.jetbrains.annotations.NotNull;

import unnamed.Clock2;
import unnamed.Function2;
import unnamed.Intrinsics;
import unnamed.Lambda;
import unnamed.Logger;
import unnamed.ParametersHolder;
import unnamed.PreferencesManager;
import unnamed.PreferencesStorage;
import unnamed.Reflection;

/**
 * Creates a PreferencesManager over a PreferencesStorage, a Logger and a Clock2, all requested
 * with a null qualifier.
 */
final class PreferencesManagerDefinition extends Lambda<PreferencesManager> implements Function2<org.koin.core.scope.Scope, ParametersHolder, PreferencesManager> {
    public static final PreferencesManagerDefinition INSTANCE = new PreferencesManagerDefinition();

    @Override
    @NotNull
    public final PreferencesManager invoke(@NotNull org.koin.core.scope.Scope scope, @NotNull ParametersHolder it) {
        Intrinsics.f(scope, "$this$single");
        Intrinsics.f(it, "it");
        // The ParametersHolder is not used to build the result, so parameters passed by callers
        // have no effect.
        return new PreferencesManager((PreferencesStorage) scope.c(Reflection.b(PreferencesStorage.class), null, null), (Logger) scope.c(Reflection.b(Logger.class), null, null), (Clock2) scope.c(Reflection.b(Clock2.class), null, null));
    }

    PreferencesManagerDefinition() {
        super(2);
    }
}
