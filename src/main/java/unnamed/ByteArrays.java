package unnamed;

/** Shared byte-array constants (ByteBlobPair's empty second half). */
public final class ByteArrays {
    public static final byte[] EMPTY = new byte[0];

    private ByteArrays() {
    }
}
