package fr.lantabex.pulsar.sdk.configuration;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

import unnamed.Function2;
import unnamed.Intrinsics;
import unnamed.Lambda;
import unnamed.Logger;
import unnamed.ParametersHolder;
import unnamed.PreferencesStorage;
import unnamed.Reflection;

/**
 * Builds PreferencesStorage from the Android Context and a Logger, both requested with a null
 * qualifier.
 */
final class PreferencesStorageDefinition extends Lambda<PreferencesStorage> implements Function2<org.koin.core.scope.Scope, ParametersHolder, PreferencesStorage> {
    public static final PreferencesStorageDefinition INSTANCE = new PreferencesStorageDefinition();

    @Override
    @NotNull
    public final PreferencesStorage invoke(@NotNull org.koin.core.scope.Scope scope, @NotNull ParametersHolder it) {
        Intrinsics.f(scope, "$this$single");
        Intrinsics.f(it, "it");
        // The Context cast fails with ClassCastException if the returned object is not an
        // android.content.Context.
        return new PreferencesStorage((Context) scope.c(Reflection.b(Context.class), null, null), (Logger) scope.c(Reflection.b(Logger.class), null, null));
    }

    PreferencesStorageDefinition() {
        super(2);
    }
}
