/*
 * Supplies a DialogHelper to a Kotlin lazy: invoke asks the scope that getKoinScope returns for
 * the owning component for that class, with the qualifier and parameters stored at construction,
 * and returns the resolved object.
 */
package fr.lantabex.pulsar.sdk.ui;

import android.content.ComponentCallbacks;

import org.jetbrains.annotations.NotNull;

import unnamed.DialogHelper;
import kotlin.jvm.functions.Function0;
import unnamed.KoinExtensionsKt;
import kotlin.jvm.internal.Lambda;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.internal.Reflection;

public final class DialogHelperInjector extends Lambda implements Function0 {
    final ComponentCallbacks owner;
    final Qualifier qualifier;
    final Function0 parameters;

    @Override
    @NotNull
    public final Object invoke() {
        return KoinExtensionsKt.getKoinScope(this.owner).get(Reflection.getOrCreateKotlinClass(DialogHelper.class), this.qualifier, this.parameters);
    }

    public DialogHelperInjector(ComponentCallbacks owner, Qualifier qualifier, Function0 parameters) {
        // Arity 0 declares a no-argument Kotlin Lambda, matching Function0.
        super(0);
        this.owner = owner;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }
}
