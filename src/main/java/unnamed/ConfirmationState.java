package unnamed;

/**
 * Possible states of a confirmation.
 */
public enum ConfirmationState {
	/**
	 * The three outcomes a confirmation can have.
	 */
	CONFIRMED,
	EXPIRED,
	DENIED;
}
