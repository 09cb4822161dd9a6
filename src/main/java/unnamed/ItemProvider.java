package unnamed;

/** Lays out the lazy-list item at an index on demand (Compose foundation's measured item provider). */
public interface ItemProvider {
    ComposedItem getItem(int index);
}
