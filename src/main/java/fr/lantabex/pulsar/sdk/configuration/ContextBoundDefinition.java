/*
 * Creates a ContextBound from the Application that was handed to Koin, resolving no other
 * dependency.
 */
package fr.lantabex.pulsar.sdk.configuration;

import org.jetbrains.annotations.NotNull;

import unnamed.ContextBound;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import org.koin.android.ext.koin.ModuleExtKt;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;

final class ContextBoundDefinition extends Lambda<ContextBound> implements Function2<org.koin.core.scope.Scope, ParametersHolder, ContextBound> {
    /**
     * Stateless lambda, so one static instance suffices.
     */
    public static final ContextBoundDefinition INSTANCE = new ContextBoundDefinition();

    ContextBoundDefinition() {
        super(2);
    }

    @Override
    @NotNull
    public final ContextBound invoke(@NotNull org.koin.core.scope.Scope single, @NotNull ParametersHolder it) {
        // Guards the receiver, which androidApplication below needs in order to reach the
        // Application.
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Throws inside Koin if no Android context was registered, so nothing is constructed in
        // that case.
        return new ContextBound(ModuleExtKt.androidApplication(single));
    }
}
