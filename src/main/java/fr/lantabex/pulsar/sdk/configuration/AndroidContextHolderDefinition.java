/*
 * Creates an AndroidContextHolder around the Android Application registered with Koin, without
 * resolving any other binding.
 */
package fr.lantabex.pulsar.sdk.configuration;

import org.jetbrains.annotations.NotNull;

import unnamed.AndroidContextHolder;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import org.koin.android.ext.koin.ModuleExtKt;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;

final class AndroidContextHolderDefinition extends Lambda<AndroidContextHolder> implements Function2<org.koin.core.scope.Scope, ParametersHolder, AndroidContextHolder> {
    /**
     * Holds no state, so a single static instance is reused for every call.
     */
    public static final AndroidContextHolderDefinition INSTANCE = new AndroidContextHolderDefinition();

    AndroidContextHolderDefinition() {
        super(2);
    }

    @Override
    @NotNull
    public final AndroidContextHolder invoke(@NotNull org.koin.core.scope.Scope single, @NotNull ParametersHolder it) {
        // Fails before anything is built if the scope receiver is null; the next line does the
        // same for the parameters holder.
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // androidApplication reads the Application supplied to Koin at start-up, and Koin throws
        // here if none was supplied.
        return new AndroidContextHolder(ModuleExtKt.androidApplication(single));
    }
}
