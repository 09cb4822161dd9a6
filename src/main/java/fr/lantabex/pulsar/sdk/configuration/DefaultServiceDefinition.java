/*
 * Supplies a DefaultService by constructing a DefaultServiceImpl with no arguments, so nothing is
 * resolved from the scope.
 */
package fr.lantabex.pulsar.sdk.configuration;

import org.jetbrains.annotations.NotNull;

import unnamed.DefaultService;
import unnamed.DefaultServiceImpl;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;

final class DefaultServiceDefinition extends Lambda<DefaultService> implements Function2<org.koin.core.scope.Scope, ParametersHolder, DefaultService> {
    /**
     * One stateless instance is enough for every call.
     */
    public static final DefaultServiceDefinition INSTANCE = new DefaultServiceDefinition();

    DefaultServiceDefinition() {
        super(2);
    }

    @Override
    @NotNull
    public final DefaultService invoke(@NotNull org.koin.core.scope.Scope single, @NotNull ParametersHolder it) {
        // The receiver is still null-checked even though the body never reads it.
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // The declared return type is DefaultService, so the binding exposes that type rather than
        // DefaultServiceImpl.
        return new DefaultServiceImpl();
    }
}
