/*
 * Fetches and decrypts a card's secret code. loadUserCardKeys makes a fresh RSA pair and sends the
 * Base64 public key with the user's bank code. decryptRestitution then peels three layers. RSA
 * yields a banner-wrapped diversifier and a key, that key decrypts a second key with DESede, and
 * the second key decrypts the secret code block. decryptSecretCode finally XORs the block with the
 * diversifier digits and checks the padding on both ends.
 */
package unnamed

import android.annotation.TargetApi
import io.reactivex.Single
import java.security.InvalidKeyException
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.PrivateKey
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

class CardCodeDecoder(
    private val cardRepository: CardRepository,
    private val userBapiRepository: UserBapiRepository,
    private val base64: Base64Codec
) {

    private fun bytesToHex(bytes: ByteArray): String =
        bytes.joinToString(separator = "") { byte -> "%02x".format(byte) }.upperCased()

    /**
     * Two hex characters make one byte, e.g. "A5" gives 0xA5 (-91 as a signed byte); only
     * uppercase digits are found in HEX_DIGITS, and an odd length makes hex[i + 1] throw.
     */
    private fun hexToBytes(hex: String): ByteArray {
        val result = ByteArray(hex.length / 2)
        for (i in hex.indices step 2) {
            val high = HEX_DIGITS.indexOf(hex[i])
            val low = HEX_DIGITS.indexOf(hex[i + 1])
            result[i shr 1] = ((high shl 4) or low).toByte()
        }
        return result
    }

    // Appends the first 8 key bytes to build the DESede key
    private fun deriveTripleDesKey(ktkHex: String): ByteArray {
        // A 32-digit hex key gives 16 bytes, extended to the 24 bytes DESede takes.
        val keyBytes = hexToBytes(ktkHex)
        return (keyBytes.asList() + keyBytes.asList().take(8)).toByteArray()
    }

    /**
     * One value from 0 to 15 per hex character; intListToHex maps each back to one character, so
     * the digit count is kept.
     */
    private fun toIntList(hex: String): List<Int> =
        hex.map { char -> char.toString().toInt(16) }

    private fun intListToHex(list: List<Int>): String =
        list.joinToString(separator = "") { value -> value.toString(16) }.upperCased()

    @TargetApi(23)
    private fun generateRsaKeyPair(): KeyPair {
        val generator = KeyPairGenerator.getInstance("RSA")
        generator.initialize(2048, SecureRandom())
        return generator.genKeyPair()
    }

    /**
     * Accepts 20 characters: "0000", 12 diversifier characters, then "9999".
     */
    private fun isValidBannerKey(banner: String): Boolean =
        banner.length == 20 && banner.startsWith("0000") && banner.endsWith("9999")

    @Throws(InvalidKeyException::class)
    fun decryptSecretCode(
        secretCodeEncoded: String,
        diver: String,
        padding: String
    ): String {
        if (!secretCodeEncoded.startsWith(padding)) throw InvalidKeyException("Key padding start incorrect")

        val encodedDigits = toIntList(secretCodeEncoded)
        // The four leading zero digits leave the first four encoded digits, and so the padding
        // prefix, unchanged by the XOR; an encoded string longer than keyDigits makes
        // keyDigits[index] throw.
        val keyDigits = toIntList("0000$diver")

        // Each hex digit is XORed with the diversifier digit at the same position
        val xorResult = encodedDigits.mapIndexed { index, value -> value xor keyDigits[index] }
        val xorHex = intListToHex(xorResult)

        if (!xorHex.endsWith("FFFFFFFFFF")) throw InvalidKeyException("Key padding end incorrect")

        val start = padding.length
        // padding is both a prefix and a decimal length: "04" gives start 2 and end 6, so four
        // digits are returned; non-numeric padding makes toInt throw.
        val end = start + padding.toInt()
        return xorHex.substring(start, end)
    }

    fun decryptWithDesEde(cryptAndEncodedCode: String, decryptedKey: String): String {
        val encryptionCode = base64.decode(cryptAndEncodedCode)
        val tripleDesKey = deriveTripleDesKey(decryptedKey)
        val keySpec = SecretKeySpec(tripleDesKey, "DESede")
        // With NoPadding the decoded ciphertext must be a multiple of 8 bytes; each output byte
        // becomes two hex digits.
        val cipher = Cipher.getInstance("DESede/ECB/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, keySpec)
        val decrypted = cipher.doFinal(encryptionCode)
        return bytesToHex(decrypted)
    }

    @TargetApi(23)
    @Throws(InvalidKeyException::class)
    fun decryptKtkWithRsa(
        cryptAndEncodedKTK: String,
        key: PrivateKey?
    ): Pair<String, String> {
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.DECRYPT_MODE, key)
        val ktkBytes = base64.decode(cryptAndEncodedKTK)
        // The decrypted bytes as hex: the first 20 digits are the banner, the rest the key.
        return splitDiverAndBanner(bytesToHex(cipher.doFinal(ktkBytes)))
    }

    fun decryptRestitution(
        restitutionEntity: RestitutionEntity,
        privateKey: PrivateKey,
        padding: String
    ): String {
        // Each layer's result is the key for the next, and the diversifier from the RSA layer is
        // held until the final XOR.
        val (diver, ktk) = decryptKtkWithRsa(restitutionEntity.encryptedKtk, privateKey)
        val dek = decryptWithDesEde(restitutionEntity.encryptedCode, ktk)
        val sk = decryptWithDesEde(restitutionEntity.encryptedSecretCode, dek)
        return decryptSecretCode(sk, diver, padding)
    }

    fun splitDiverAndBanner(ktkWithDiver: String): Pair<String, String> {
        val bannerKey = ktkWithDiver.take(20)
        if (!isValidBannerKey(bannerKey)) throw InvalidKeyException("Key diver with banner incorrect")

        val diver = bannerKey.drop(4).dropLast(4)
        val key = ktkWithDiver.drop(20)
        return diver to key
    }

    fun loadUserCardKeys(cardId: String): Single<String> {
        val keys = generateRsaKeyPair()
        val encodedPublicKey = base64.encode(keys.public.encoded)
        // The private key made here is the only one able to read the response, so it is captured
        // for the decrypting map.
        return userBapiRepository.loadUser().flatMap { user ->
            cardRepository.requestRestitution(cardId, user.bankCode, encodedPublicKey).map { restitution ->
                decryptRestitution(restitution, keys.private, "04")
            }
        }
    }

    companion object {
        private const val HEX_DIGITS = "0123456789ABCDEF"
    }
}
