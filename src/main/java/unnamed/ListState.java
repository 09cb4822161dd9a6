package unnamed;

/** The presenter type of a ListLoadingView (named only there; the tree calls nothing on it). */
public interface ListState {
}
