package unnamed;

/** Device API of the bank. */
public interface DeviceApi {
}
