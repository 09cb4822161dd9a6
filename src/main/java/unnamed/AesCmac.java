/*
 * Computes an AES-CMAC tag over a byte array. The constructor checks the key size, wraps the key
 * for AES, and derives two subkeys: it encrypts a zero block and doubles the result, then doubles
 * that value again. compute chains every full block except the last through AES by hand, masks the
 * final block, encrypts it and truncates the tag. Both subkeys are set once in the constructor and
 * read by every compute call, and each call gets its own cipher.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
import com.google.crypto.tink.mac.internal.AesUtil;
import com.google.crypto.tink.prf.Prf;
import com.google.crypto.tink.subtle.Bytes;
import com.google.crypto.tink.subtle.EngineFactory;
import com.google.crypto.tink.subtle.Validators;

/**
 * AES-CMAC computation with 16-byte blocks.
 */
public final class AesCmac implements Prf {

    /**
     * Shared by subkey derivation and every compute call.
     */
    private final SecretKey secretKey;
    /**
     * Set to dbl(AES(key, zero block)), this masks a complete final block.
     */
    private byte[] subkey1;
    /**
     * Set to dbl(subkey1), this masks a padded final block.
     */
    private byte[] subkey2;

    /**
     * @param key the mac key
     */
    public AesCmac(byte[] key) throws GeneralSecurityException {
        Validators.validateAesKeySize(key.length);
        secretKey = new SecretKeySpec(key, "AES");
        // Must come after secretKey is assigned, because the derivation encrypts with that key.
        generateSubkeys();
    }

    /**
     * Generate the subkeys.
     */
    private void generateSubkeys() throws GeneralSecurityException {
        Cipher aes = newAesCipher();
        aes.init(Cipher.ENCRYPT_MODE, secretKey);
        byte[] zeroes = new byte[16];
        subkey1 = AesUtil.dbl(aes.doFinal(zeroes));
        subkey2 = AesUtil.dbl(subkey1);
    }

    /** Simple wrapper around getting an "AES/ECB/NoPadding" cipher. */
    private static Cipher newAesCipher() throws GeneralSecurityException {
        // With ECB and no padding, each doFinal on 16 bytes is one raw block encryption, so
        // compute does the CBC chaining itself.
        return EngineFactory.CIPHER.getInstance("AES/ECB/NoPadding");
    }

    @Override
    public byte[] compute(byte[] data, int tagSize) throws GeneralSecurityException {
        if (tagSize > 16) {
            throw new InvalidAlgorithmParameterException(
                    "outputLength too large, max is 16 bytes");
        }

        Cipher aes = newAesCipher();
        aes.init(Cipher.ENCRYPT_MODE, secretKey);

        // Gives the block count rounded up: 33 bytes give 3 and 32 bytes give 2. Empty input gives
        // 0, which is raised to 1, so an empty message is treated as one incomplete block.
        int n = (int) Math.ceil(data.length / 16.0);
        if (n <= 1) {
            n = 1;
        }
        // With empty input, n is 1 and 16 is not 0, so the block takes the padded path. A 32-byte
        // input gives n of 2, which is complete.
        boolean lastBlockComplete = (n * 16 == data.length);

        // A complete last block is XORed with subkey1 where it sits. Otherwise the tail, such as
        // the single trailing byte of a 33-byte input, is padded to 16 bytes and XORed with
        // subkey2.
        byte[] x = lastBlockComplete
                ? Bytes.xor(
                data, 16 * (n - 1), subkey1, 0, 16)
                : Bytes.xor(
                AesUtil.cmacPad(
                    Arrays.copyOfRange(
                            data, 16 * (n - 1), data.length)),
                subkey2);

        // The zero block is the starting chain value.
        byte[] y = new byte[16];
        // CBC encrypt all but the last block with a throw-away IV with the AES key.
        for (int i = 0; i < n - 1; i++) {
            y = aes.doFinal(Bytes.xor(y, 0, data, 16 * i, 16));
        }

        // The masked last block is XORed with the chain value, and encrypting it gives the full
        // 16-byte MAC.
        byte[] mac = aes.doFinal(Bytes.xor(x, y));
        return Arrays.copyOf(mac, tagSize);
    }
}
