package unnamed;

/** The presenter type of a ResultCallback list view (named only there; the tree calls nothing on it). */
public interface ResultItem {
}
