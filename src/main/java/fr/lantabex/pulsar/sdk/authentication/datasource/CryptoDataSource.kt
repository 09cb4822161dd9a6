package fr.lantabex.pulsar.sdk.authentication.datasource

import unnamed.Base64Codec
import java.security.Key
import java.security.SecureRandom
import java.security.spec.MGF1ParameterSpec
import javax.crypto.Cipher
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * Ciphers data for the bank with a public key (from keyLoader): RSA-OAEP with the given digest,
 * in Base64. saltLength random bytes go before the data when above 0; provider names the JCA
 * provider, the default one when null.
 */
open class CryptoDataSource(
    private val transformation: String,
    private val keyLoader: () -> Key,
    private val saltLength: Int,
    private val provider: String?,
    private val digest: String,
    private val base64: Base64Codec
) {
    /** Default-argument form: bits 1, 4 and 8 of mask give the transformation, salt length and provider their defaults. */
    constructor(
        transformation: String?, keyLoader: () -> Key, saltLength: Int, provider: String?, digest: String,
        base64: Base64Codec, mask: Int, marker: DefaultConstructorMarker?
    ) : this(
        if (mask and 1 != 0 || transformation == null) DEFAULT_TRANSFORMATION else transformation,
        keyLoader,
        if (mask and 4 != 0) 0 else saltLength,
        if (mask and 8 != 0) null else provider,
        digest,
        base64
    )

    private val key by lazy(keyLoader)

    fun encrypt(data: ByteArray): String {
        val cipher = if (provider == null) Cipher.getInstance(transformation) else Cipher.getInstance(transformation, provider)
        val mgf = MGF1ParameterSpec(digest)
        cipher.init(Cipher.ENCRYPT_MODE, key, OAEPParameterSpec(digest, "MGF1", mgf, PSource.PSpecified.DEFAULT))
        val salt = ByteArray(saltLength).also { if (saltLength > 0) SecureRandom().nextBytes(it) }
        return base64.encode(cipher.doFinal(salt + data))
    }

    fun encrypt(text: String): String = encrypt(text.toByteArray(Charsets.UTF_8))

    companion object {
        const val DEFAULT_TRANSFORMATION = "RSA/ECB/OAEPPadding"
    }
}
