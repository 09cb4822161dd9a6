/*
 * Holds two byte arrays. A null second array is replaced by ByteArrays.EMPTY, so getSecondBytes
 * never returns null, while the first array is kept as given, null included. Neither array is
 * copied.
 */
package unnamed;

public class ByteBlobPair {

    private final byte[] firstBytes;

    private final byte[] secondBytes;

    public ByteBlobPair(byte[] firstBytes, byte[] secondBytes) {
        this.firstBytes = firstBytes;
        if (secondBytes == null) {
            this.secondBytes = ByteArrays.EMPTY;
        } else {
            this.secondBytes = secondBytes;
        }
    }

    public byte[] getFirstBytes() {
        return firstBytes;
    }

    public byte[] getSecondBytes() {
        return secondBytes;
    }
}
