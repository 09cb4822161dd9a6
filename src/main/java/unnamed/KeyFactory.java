package unnamed;

/** Compose foundation's DataIndex value class as Java sees it: an item index is its int. */
final class KeyFactory {
    private KeyFactory() {
    }

    static int createKey(int index) {
        return index;
    }
}
