package fr.lantabex.pulsar.sdk.authentication.datasource

import java.io.InputStream
import java.security.KeyFactory
import java.security.PublicKey
import java.security.cert.CertificateFactory
import java.security.spec.X509EncodedKeySpec
import java.util.Base64

/**
 * Reads the public key of a resource: an X.509 certificate (PEM or DER) or a PEM "PUBLIC KEY".
 */
internal object KeyResources {
    fun publicKey(stream: InputStream): PublicKey = stream.use {
        val bytes = it.readBytes()
        val text = String(bytes, Charsets.US_ASCII)
        if (text.contains("BEGIN PUBLIC KEY")) {
            val der = Base64.getMimeDecoder().decode(
                text.substringAfter("-----BEGIN PUBLIC KEY-----").substringBefore("-----END PUBLIC KEY-----")
            )
            KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(der))
        } else {
            CertificateFactory.getInstance("X.509").generateCertificate(bytes.inputStream()).publicKey
        }
    }
}
