/*
 * Error helpers for state lists: one always throws, the other rejects indexes outside 0 until
 * size.
 */
package unnamed;

public final class ListStateKt {


    /**
     * Declared to return Void so a caller can use it where a value is expected; it never returns
     * normally.
     */
    public static final Void throwIteratorUpdateError() {
        return throwStateListError();
    }

    public static final void requireValidIndex(int index, int size) {
        checkIndexInBounds(index, size);
    }



    private static final Void throwStateListError() {
        throw new IllegalStateException("Cannot modify a state list through an iterator".toString());
    }


    private static final void checkIndexInBounds(int index, int size) {
        if (!(index >= 0 && index < size)) {
            // Example: index 3 with size 3 fails with "index (3) is out of bound of [0, 3)", and
            // index -1 fails as well.
            throw new IndexOutOfBoundsException(
                    "index (" + index + ") is out of bound of [0, " + size + ')');
        }
    }
}
