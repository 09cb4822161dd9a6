/*
 * Supplies a PrivacyGuard to a Kotlin lazy: invoke asks the scope that getKoinScope returns for
 * the owning component for that class, with the stored qualifier and parameters, and returns the
 * resolved object.
 */
package fr.lantabex.pulsar.sdk.ui;

import android.content.ComponentCallbacks;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function0;
import unnamed.KoinExtensionsKt;
import kotlin.jvm.internal.Lambda;
import unnamed.PrivacyGuard;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.internal.Reflection;

public final class PrivacyGuardInjector extends Lambda implements Function0 {
    final ComponentCallbacks owner;
    final Qualifier qualifier;
    final Function0 parameters;

    @Override
    @NotNull
    public final Object invoke() {
        return KoinExtensionsKt.getKoinScope(this.owner).get(Reflection.getOrCreateKotlinClass(PrivacyGuard.class), this.qualifier, this.parameters);
    }

    public PrivacyGuardInjector(ComponentCallbacks owner, Qualifier qualifier, Function0 parameters) {
        // Arity 0 declares a no-argument Kotlin Lambda, so it fits Function0 and the lazy that
        // calls it.
        super(0);
        this.owner = owner;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }
}
