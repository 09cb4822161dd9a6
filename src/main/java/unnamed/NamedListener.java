/*
 * Contract for an object that reports a name and accepts a BiometricIdentityChangeListener.
 */
package unnamed;

public interface NamedListener {
	String getName();

	void attachListener(BiometricIdentityChangeListener onBiometricIdentityChangeListener);
}
