/*
 * Resolves an AppConfig from Koin on demand: each invoke asks the scope that getKoinScope returns
 * for the owner for that class, using the stored qualifier and parameters, and returns the result.
 */
package fr.lantabex.pulsar.sdk.ui;

import android.content.ComponentCallbacks;

import org.jetbrains.annotations.NotNull;

import unnamed.AppConfig;
import kotlin.jvm.functions.Function0;
import unnamed.KoinExtensionsKt;
import kotlin.jvm.internal.Lambda;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.internal.Reflection;

public final class AppConfigInjector extends Lambda implements Function0 {
    final ComponentCallbacks owner;
    final Qualifier qualifier;
    final Function0 parameters;

    @Override
    @NotNull
    public final Object invoke() {
        return KoinExtensionsKt.getKoinScope(this.owner).get(Reflection.getOrCreateKotlinClass(AppConfig.class), this.qualifier, this.parameters);
    }

    public AppConfigInjector(ComponentCallbacks owner, Qualifier qualifier, Function0 parameters) {
        // Arity 0 tells the Kotlin Lambda base that invoke takes no arguments, as Function0
        // requires.
        super(0);
        this.owner = owner;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }
}
