/*
 * Receives a Reactive Streams sequence: subscription first, then items, then one error or
 * completion.
 */
package unnamed;

public interface FlowableSubscriber <T> {

    void onSubscribe(org.reactivestreams.Subscription s);

    void onNext(T t);

    void onError(Throwable e);

    void onComplete();
}
