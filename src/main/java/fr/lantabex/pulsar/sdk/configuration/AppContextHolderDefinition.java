/*
 * Wraps the Koin-registered Android Application in a new AppContextHolder each time this
 * definition is invoked.
 */
package fr.lantabex.pulsar.sdk.configuration;

import org.jetbrains.annotations.NotNull;

import unnamed.AppContextHolder;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import org.koin.android.ext.koin.ModuleExtKt;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;

final class AppContextHolderDefinition extends Lambda<AppContextHolder> implements Function2<org.koin.core.scope.Scope, ParametersHolder, AppContextHolder> {
    /**
     * No fields are kept, so one shared instance is enough for all resolutions.
     */
    public static final AppContextHolderDefinition INSTANCE = new AppContextHolderDefinition();

    AppContextHolderDefinition() {
        super(2);
    }

    @Override
    @NotNull
    public final AppContextHolder invoke(@NotNull org.koin.core.scope.Scope single, @NotNull ParametersHolder it) {
        // The receiver must be non-null because androidApplication below reads the Application
        // from it.
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // If Koin was started without an Android context, this call throws and no holder is
        // created.
        return new AppContextHolder(ModuleExtKt.androidApplication(single));
    }
}
