package unnamed;

/**
 * Presenter contract of a screen: it is given its view, started once the view exists and stopped
 * when the view goes away.
 *
 * @param <V> the view it drives
 */
public interface PresenterBase<V> {

    void attachView(V view);

    void start();

    void stop();
}
