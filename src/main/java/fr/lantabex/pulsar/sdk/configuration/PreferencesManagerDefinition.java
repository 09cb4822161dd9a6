/*
 * Koin definition for the PreferencesManager singleton registered by ModuleSetup; invoke assembles
 * it from a preferences storage, a logger and a Clock2 resolved from the scope.
 */
package fr.lantabex.pulsar.sdk.configuration;

import org.jetbrains.annotations.NotNull;

import unnamed.Clock2;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.Logger;
import org.koin.core.parameter.ParametersHolder;
import unnamed.PreferencesManager;
import unnamed.PreferencesStorage;
import kotlin.jvm.internal.Reflection;

final class PreferencesManagerDefinition extends Lambda<PreferencesManager> implements Function2<org.koin.core.scope.Scope, ParametersHolder, PreferencesManager> {
    public static final PreferencesManagerDefinition INSTANCE = new PreferencesManagerDefinition();

    @Override
    @NotNull
    public final PreferencesManager invoke(@NotNull org.koin.core.scope.Scope scope, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // All three lookups are unqualified; ModuleSetup registers PreferencesStorage through
        // PreferencesStorageDefinition, so resolving it here can run that definition first.
        return new PreferencesManager((PreferencesStorage) scope.get(Reflection.getOrCreateKotlinClass(PreferencesStorage.class), null, null), (Logger) scope.get(Reflection.getOrCreateKotlinClass(Logger.class), null, null), (Clock2) scope.get(Reflection.getOrCreateKotlinClass(Clock2.class), null, null));
    }

    PreferencesManagerDefinition() {
        super(2);
    }
}
