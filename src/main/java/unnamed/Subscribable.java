/*
 * Push-style source that hands each subscribed listener its changes wrapped in Result.
 */
package unnamed;

public interface Subscribable<T> {
    void subscribe(Listener<T> listener);

    interface Listener<T> {
        void onChanged(Result<T> result);
    }
}
