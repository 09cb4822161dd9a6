package unnamed;

import org.jetbrains.annotations.NotNull;

/** Device services of the bank API. */
public final class DeviceService {

    @NotNull
    private final DeviceApi deviceApi;

    public DeviceService(@NotNull DeviceApi deviceApi) {
        this.deviceApi = deviceApi;
    }
}
