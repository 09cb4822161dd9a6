/*
 * Koin definition for the DeviceService singleton that ModuleSetup registers; it has one
 * dependency, resolved from the scope when the service is first requested.
 */
package fr.lantabex.pulsar.sdk.configuration;

import org.jetbrains.annotations.NotNull;

import unnamed.DeviceApi;
import unnamed.DeviceService;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Reflection;

final class DeviceServiceDefinition extends Lambda<DeviceService> implements Function2<org.koin.core.scope.Scope, ParametersHolder, DeviceService> {
    public static final DeviceServiceDefinition INSTANCE = new DeviceServiceDefinition();

    @Override
    @NotNull
    public final DeviceService invoke(@NotNull org.koin.core.scope.Scope scope, @NotNull ParametersHolder it) {
        // Throws NullPointerException on a null argument.
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // DeviceApi is looked up without a qualifier, so resolution fails unless the scope can
        // supply an unqualified DeviceApi.
        return new DeviceService((DeviceApi) scope.get(Reflection.getOrCreateKotlinClass(DeviceApi.class), null, null));
    }

    DeviceServiceDefinition() {
        super(2);
    }
}
