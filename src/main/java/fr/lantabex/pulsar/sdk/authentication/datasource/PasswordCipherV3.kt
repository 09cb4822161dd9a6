package fr.lantabex.pulsar.sdk.authentication.datasource

import unnamed.Base64Codec
import java.io.InputStream
import java.security.spec.MGF1ParameterSpec
import javax.crypto.Cipher
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource

/**
 * Keypad password cipher version 3: RSA-OAEP (SHA-256) over password + padding (the transaction
 * id) with the bank's public key (resource cipherKeyResource), in Base64.
 */
class PasswordCipherV3(
    private val cipherKeyResource: String,
    private val loadResource: (String) -> InputStream,
    private val base64: Base64Codec
) {
    private val key by lazy { KeyResources.publicKey(loadResource(cipherKeyResource)) }

    fun encrypt(password: String, padding: String): String {
        val cipher = Cipher.getInstance("RSA/ECB/OAEPPadding")
        cipher.init(
            Cipher.ENCRYPT_MODE,
            key,
            OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT)
        )
        return base64.encode(cipher.doFinal((password + padding).toByteArray(Charsets.UTF_8)))
    }
}
