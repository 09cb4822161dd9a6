package unnamed;

/**
 * Reports whether NFC hardware support is present.
 */
public interface NfcState {
	boolean isAvailable();

	/** Whether NFC is switched on. */
	boolean isEnabled();
}
