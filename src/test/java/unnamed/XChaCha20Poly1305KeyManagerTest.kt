/*
 * Checks XChaCha20Poly1305KeyManager. A key made from the default format passes validateKey and
 * yields an Aead. That Aead decrypts its own output when given the same associated data, and
 * throws GeneralSecurityException when the associated data differs. A key whose value is 16 bytes
 * long fails validateKey with GeneralSecurityException.
 */
package unnamed

import com.google.crypto.tink.Aead
import com.google.crypto.tink.proto.XChaCha20Poly1305Key
import com.google.crypto.tink.proto.XChaCha20Poly1305KeyFormat
import com.google.crypto.tink.shaded.protobuf.ByteString
import java.security.GeneralSecurityException
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** XChaCha20-Poly1305 keys made by the manager seal and open data; keys of the wrong size are refused. */
class XChaCha20Poly1305KeyManagerTest {
    private val manager = XChaCha20Poly1305KeyManager()

    @Test
    fun aNewKeyEncryptsAndDecrypts() {
        val key = manager.keyFactory().createKey(XChaCha20Poly1305KeyFormat.getDefaultInstance())
        manager.validateKey(key)
        val aead = manager.getPrimitive(key, Aead::class.java)
        val sealed = aead.encrypt("code 1234".toByteArray(), "ctx".toByteArray())
        assertArrayEquals("code 1234".toByteArray(), aead.decrypt(sealed, "ctx".toByteArray()))
        // The associated data is bound to the sealed bytes, so different associated data makes
        // authentication fail.
        assertThrows(GeneralSecurityException::class.java) { aead.decrypt(sealed, "other".toByteArray()) }
    }

    @Test
    fun aShortKeyIsRefused() {
        val short = XChaCha20Poly1305Key.newBuilder().setKeyValue(ByteString.copyFrom(ByteArray(16))).build()
        assertThrows(GeneralSecurityException::class.java) { manager.validateKey(short) }
    }
}
