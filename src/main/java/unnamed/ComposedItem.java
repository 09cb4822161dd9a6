package unnamed;

/**
 * One laid-out item of a lazy list (Compose foundation's positioned item): its index, its size
 * along the main axis and its offset from the list start, which the sticky header may move.
 */
public class ComposedItem {
    private final int index;
    private final int size;
    private int offset;

    public ComposedItem(int index, int offset, int size) {
        this.index = index;
        this.offset = offset;
        this.size = size;
    }

    public int getIndex() {
        return index;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getSize() {
        return size;
    }
}
