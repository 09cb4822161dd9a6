/*
 * Koin definition for the PreferencesStorage singleton registered by ModuleSetup, built from an
 * Android Context and a Logger taken from the scope; PreferencesManagerDefinition in turn resolves
 * this storage.
 */
package fr.lantabex.pulsar.sdk.configuration;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.Logger;
import org.koin.core.parameter.ParametersHolder;
import unnamed.PreferencesStorage;
import kotlin.jvm.internal.Reflection;

final class PreferencesStorageDefinition extends Lambda<PreferencesStorage> implements Function2<org.koin.core.scope.Scope, ParametersHolder, PreferencesStorage> {
    public static final PreferencesStorageDefinition INSTANCE = new PreferencesStorageDefinition();

    @Override
    @NotNull
    public final PreferencesStorage invoke(@NotNull org.koin.core.scope.Scope scope, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Both lookups are unqualified, so the scope must expose an unqualified
        // android.content.Context and Logger, or creation fails.
        return new PreferencesStorage((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), (Logger) scope.get(Reflection.getOrCreateKotlinClass(Logger.class), null, null));
    }

    PreferencesStorageDefinition() {
        // Arity 2 for the scope and parameters.
        super(2);
    }
}
