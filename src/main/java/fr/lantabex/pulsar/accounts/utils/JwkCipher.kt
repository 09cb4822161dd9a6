package fr.lantabex.pulsar.accounts.utils

import org.jose4j.jwe.ContentEncryptionAlgorithmIdentifiers
import org.jose4j.jwe.JsonWebEncryption
import org.jose4j.jwe.KeyManagementAlgorithmIdentifiers
import org.jose4j.jwk.PublicJsonWebKey
import org.jose4j.lang.JoseException

/** Encrypts the values the customer types before they are sent. */
interface Encryptor {
    @Throws(JoseException::class)
    fun encrypt(value: String): String
}

/**
 * Encrypts each value for the aggregation service with its public key (a JSON Web Key): a JWE in
 * compact form, key wrapped with RSA-OAEP-256, content with AES-256-GCM.
 */
class JwkCipher(publicKey: String) : Encryptor {

    private val key = PublicJsonWebKey.Factory.newPublicJwk(publicKey)

    @Throws(JoseException::class)
    override fun encrypt(value: String): String = JsonWebEncryption().run {
        setPlaintext(value)
        algorithmHeaderValue = KeyManagementAlgorithmIdentifiers.RSA_OAEP_256
        encryptionMethodHeaderParameter = ContentEncryptionAlgorithmIdentifiers.AES_256_GCM
        this.key = this@JwkCipher.key.publicKey
        keyIdHeaderValue = this@JwkCipher.key.keyId
        compactSerialization
    }
}
