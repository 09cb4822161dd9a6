package unnamed;

public interface fh6 <T> {

    void c(org.reactivestreams.Subscription s);

    void d(T t);

    /**
     * A failure arrives as a Throwable, separately from onComplete.
     */
    void a(Throwable e);

    void onComplete();
}
