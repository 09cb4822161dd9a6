/*
 * Wraps one TextCodec per instance to turn bytes into text and back; strings are first turned into
 * bytes with a named charset, and the static helper builds a fresh encoder on every call.
 */
package unnamed;

public class ByteEncoder {
    private TextCodec encoder;

    public ByteEncoder() {
        this.encoder = new TextCodec(-1, null, true);
    }

    public static String encodeBytes(byte[] bytes) {
        return createEncoder().toEncodedString(bytes);
    }

    public byte[] decodeToBytes(String text) {
        return this.encoder.decode(text);
    }

    public String encodeUtf8(String text) {
        return encodeWithCharset(text, "UTF-8");
    }

    public String encodeWithCharset(String text, String charsetName) {
        return toEncodedString(StringBytes.getBytes(text, charsetName));
    }

    public String toEncodedString(byte[] bytes) {
        return this.encoder.encodeToString(bytes);
    }

    private static ByteEncoder createEncoder() {
        return new ByteEncoder();
    }
}
