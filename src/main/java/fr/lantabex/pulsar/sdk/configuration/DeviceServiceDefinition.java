package fr.lantabex.pulsar.sdk.configuration;

import org.jetbrains.annotations.NotNull;

import unnamed.DeviceApi;
import unnamed.DeviceService;
import unnamed.Function2;
import unnamed.Intrinsics;
import unnamed.Lambda;
import unnamed.ParametersHolder;
import unnamed.Reflection;

/**
 * Builds a DeviceService around a DeviceApi requested with a null qualifier. The parameters do not
 * affect the result.
 */
final class DeviceServiceDefinition extends Lambda<DeviceService> implements Function2<org.koin.core.scope.Scope, ParametersHolder, DeviceService> {
    public static final DeviceServiceDefinition INSTANCE = new DeviceServiceDefinition();

    @Override
    @NotNull
    public final DeviceService invoke(@NotNull org.koin.core.scope.Scope scope, @NotNull ParametersHolder it) {
        Intrinsics.f(scope, "$this$single");
        Intrinsics.f(it, "it");
        return new DeviceService((DeviceApi) scope.c(Reflection.b(DeviceApi.class), null, null));
    }

    DeviceServiceDefinition() {
        super(2);
    }
}
