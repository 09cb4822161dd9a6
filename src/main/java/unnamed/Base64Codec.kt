package unnamed

import java.util.Base64

/** Base64 (RFC 4648, with padding) of text and bytes. */
class Base64Codec {
    fun encode(text: String): String = encode(text.toByteArray(Charsets.UTF_8))

    fun encode(bytes: ByteArray): String = Base64.getEncoder().encodeToString(bytes)

    fun decode(text: String): ByteArray = Base64.getDecoder().decode(text)
}
