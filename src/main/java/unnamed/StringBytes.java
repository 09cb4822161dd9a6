package unnamed;

import java.nio.charset.Charset;

/** String to bytes in a named charset (commons-codec StringUtils.getBytesUnchecked). */
final class StringBytes {
    private StringBytes() {
    }

    static byte[] getBytes(String text, String charsetName) {
        return text == null ? null : text.getBytes(Charset.forName(charsetName));
    }
}
