package unnamed;

/** The type a LoadingView is attached to (named only there; the tree calls nothing on it). */
public interface LoadingPresenter {
}
