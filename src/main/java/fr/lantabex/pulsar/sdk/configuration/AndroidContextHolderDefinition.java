package fr.lantabex.pulsar.sdk.configuration;

import org.jetbrains.annotations.NotNull;

import unnamed.AndroidContextHolder;
import unnamed.Function2;
import unnamed.Intrinsics;
import unnamed.ModuleExtKt;
import unnamed.Lambda;
import unnamed.ParametersHolder;

/**
 * Koin definition that wraps the Android application in an AndroidContextHolder.
 */
final class AndroidContextHolderDefinition extends Lambda<AndroidContextHolder> implements Function2<org.koin.core.scope.Scope, ParametersHolder, AndroidContextHolder> {
    public static final AndroidContextHolderDefinition INSTANCE = new AndroidContextHolderDefinition();

    AndroidContextHolderDefinition() {
        super(2);
    }

    @Override
    @NotNull
    public final AndroidContextHolder invoke(@NotNull org.koin.core.scope.Scope single, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // androidApplication throws if no Android application is registered in the container. In
        // that case the holder is never created.
        return new AndroidContextHolder(ModuleExtKt.androidApplication(single));
    }
}
