package unnamed;

import java.security.GeneralSecurityException;

/**
 * Interface définissant le comportement de cryptologie de la lib.
 */
public interface ByteCipher {
	/**
	 * Permet de chiffrer un tableau de Bytes.
	 *
	 * @param plaintext Tableau à chiffrer
	 * @return Tableau chiffré
	 * @throws GeneralSecurityException
	 */
	byte[] encrypt(byte[] plaintext) throws GeneralSecurityException;

	/**
	 * Permet de déchiffrer un tableau chiffré de Byte.
	 *
	 * @param ciphertext tableau chiffré à déchiffrer
	 * @return Tableau déchiffré
	 * @throws GeneralSecurityException
	 */
	byte[] decrypt(byte[] ciphertext) throws GeneralSecurityException;
}
