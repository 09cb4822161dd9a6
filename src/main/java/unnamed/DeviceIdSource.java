package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Gives the id of this device (the Android id), which the bank knows as the terminal id. Callers
 * ask for it as terminal id or id as well.
 */
public interface DeviceIdSource {

    @NotNull
    String getAndroidId();

    @NotNull
    default String getTerminalId() {
        return getAndroidId();
    }

    @NotNull
    default String getId() {
        return getAndroidId();
    }
}
