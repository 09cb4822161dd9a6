package fr.lantabex.pulsar.sdk.authentication.datasource

import unnamed.Base64Codec
import java.io.InputStream
import java.security.SecureRandom
import javax.crypto.Cipher

/**
 * First keypad password cipher: RSA (PKCS#1 v1.5) over salt + password with the bank's public
 * key (resource cipherKeyResource), in Base64. The salt is drawn once for this cipher.
 */
class LegacyPasswordCipher(
    private val cipherKeyResource: String,
    private val loadResource: (String) -> InputStream,
    private val base64: Base64Codec
) {
    private val key by lazy { KeyResources.publicKey(loadResource(cipherKeyResource)) }

    val salt: String by lazy {
        ByteArray(8).also { SecureRandom().nextBytes(it) }.joinToString("") { "%02x".format(it) }
    }

    fun encrypt(password: String, salt: String): String {
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        return base64.encode(cipher.doFinal((salt + password).toByteArray(Charsets.UTF_8)))
    }
}
