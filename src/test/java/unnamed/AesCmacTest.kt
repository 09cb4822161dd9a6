/*
 * Checks AesCmac against a fixed key, message and expected tags. mac computes the tag over the
 * message's first length bytes. A tagSize below 16 keeps only the leading bytes of the full tag,
 * as the 4-byte case shows, and a tagSize above 16 is refused with
 * InvalidAlgorithmParameterException.
 */
package unnamed

import java.security.InvalidAlgorithmParameterException
import org.junit.Assert.assertEquals
import org.junit.Test

/** AES-CMAC against the test vectors of RFC 4493 (empty, one complete, partial and several blocks). */
class AesCmacTest {
    private val key = "2b7e151628aed2a6abf7158809cf4f3c".hexToByteArray()
    private val message = ("6bc1bee22e409f96e93d7e117393172aae2d8a571e03ac9c9eb76fac45af8e51" +
        "30c81c46a35ce411e5fbc1191a0a52eff69f2445df4f9b17ad2b417be66c3710").hexToByteArray()

    /**
     * copyOf(length) keeps the first length bytes of the 64-byte message, so 0, 16, 40 and 64 give
     * empty input, one full block, two blocks plus a partial one, and four full blocks.
     */
    private fun mac(length: Int, tagSize: Int = 16) =
        AesCmac(key).compute(message.copyOf(length), tagSize).toHexString()

    @Test
    fun macsMatchTheRfcVectors() {
        assertEquals("bb1d6929e95937287fa37d129b756746", mac(0))
        assertEquals("070a16b46b4d4144f79bdd9dd04a287c", mac(16))
        assertEquals("dfa66747de9ae63030ca32611497c827", mac(40))
        assertEquals("51f0bebf7e3b9d92fc49741779363cfe", mac(64))
        assertEquals("070a16b4", mac(16, 4))
    }

    @Test(expected = InvalidAlgorithmParameterException::class)
    fun tagsLongerThanABlockAreRefused() {
        mac(16, 17)
    }
}
