/*
 * Rebuilds an RSA key pair through RsaKeyFactory from the numbers of a freshly generated 2048-bit
 * pair. It then signs a payload with SHA256withRSA using the rebuilt private key and verifies the
 * signature with the rebuilt public key. Verification succeeds only if both rebuilt keys match
 * each other, and a new pair each run keeps the test free of fixed keys.
 */
package unnamed

import java.security.KeyPairGenerator
import java.security.Signature
import java.security.interfaces.RSAPrivateCrtKey
import java.security.interfaces.RSAPublicKey
import org.junit.Assert.assertTrue
import org.junit.Test

/** RSA keys rebuilt from their JWK numbers (n, e, d, p, q, dp, dq, qi) sign and verify as the originals. */
class RsaKeyFactoryTest {
    @Test
    fun keysFromTheirParametersSignAndVerify() {
        val pair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.genKeyPair()
        val pub = pair.public as RSAPublicKey
        val priv = pair.private as RSAPrivateCrtKey
        // Both constructor arguments are null, and key generation still has to work without them.
        val factory = RsaKeyFactory(null, null)
        val publicKey = factory.generatePublicKey(pub.modulus, pub.publicExponent)
        val privateKey = factory.generatePrivateCrtKey(priv.modulus, priv.publicExponent, priv.privateExponent, priv.primeP,
            priv.primeQ, priv.primeExponentP, priv.primeExponentQ, priv.crtCoefficient)

        val signature = Signature.getInstance("SHA256withRSA").run {
            initSign(privateKey); update("payload".toByteArray()); sign()
        }
        assertTrue(Signature.getInstance("SHA256withRSA").run {
            initVerify(publicKey); update("payload".toByteArray()); verify(signature)
        })
    }
}
