package unnamed;

import java.util.Base64;

/**
 * Base64 codec in the shape of commons-codec's Base64(lineLength, lineSeparator, urlSafe): with a
 * line length of 0 or less the output is one line; the URL-safe alphabet writes no padding. Decoding
 * takes either alphabet, with or without padding.
 */
public final class TextCodec {
    private final Base64.Encoder encoder;

    public TextCodec(int lineLength, byte[] lineSeparator, boolean urlSafe) {
        Base64.Encoder base = urlSafe ? Base64.getUrlEncoder().withoutPadding() : Base64.getEncoder();
        this.encoder = lineLength > 0 && !urlSafe
                ? Base64.getMimeEncoder(lineLength / 4 * 4, lineSeparator == null ? new byte[]{'\r', '\n'} : lineSeparator)
                : base;
    }

    public String encodeToString(byte[] bytes) {
        return bytes == null ? null : encoder.encodeToString(bytes);
    }

    public byte[] decode(String text) {
        if (text == null) {
            return null;
        }
        String normalised = text.replace('-', '+').replace('_', '/').replaceAll("[\\s=]", "");
        return Base64.getDecoder().decode(normalised);
    }
}
