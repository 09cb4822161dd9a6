package unnamed;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestCoordinator;
/**
 * A {@link Request2} that delegates to a primary {@link Request2} and a secondary {@link
 * Request2}, and tries to fall back on the secondary if the primary fails.
 */
public final class RequestPair implements RequestCoordinator, Request {
    /**
     * Set by setRequests, which must run before begin, clear or any callback. Those methods
     * dereference both requests without null checks.
     */
    private volatile Request first, second;
    private final Object lock;
    private final RequestCoordinator parent;
    /**
     * Both states start CLEARED, so isCleared is true until begin.
     */
    private RequestState firstState = RequestState.CLEARED;
    private RequestState secondState = RequestState.CLEARED;

    public RequestPair(Object lock, RequestCoordinator parent) {
        this.lock = lock;
        this.parent = parent;
    }

    /**
     * Sets the two underlying {@link Request2}s this class delegates to.
     *
     * @param first  The first Request2 we will delegate to.
     * @param second The second Request2 we will delegate to, started when {@code first} fails.
     */
    public void setRequests(Request first, Request second) {
        this.first = first;
        this.second = second;
    }


    @Override
    public void begin() {
        synchronized (lock) {
            // Begin starts only the first request. The second starts only through onRequestFailed.
            // A repeated begin while the first is running does nothing, but after a pause it
            // restarts the first.
            if (firstState != RequestState.RUNNING) {
                firstState = RequestState.RUNNING;
                first.begin();
            }
        }
    }


    @Override
    public void clear() {
        synchronized (lock) {
            // The first request is always cleared. The second is cleared only once it has left
            // CLEARED, meaning a failure has started it.
            firstState = RequestState.CLEARED;
            first.clear();

            if (secondState != RequestState.CLEARED) {
                secondState = RequestState.CLEARED;
                second.clear();
            }
        }
    }

    @Override
    public void pause() {
        synchronized (lock) {
            // Only running requests are paused. Their state becomes PAUSED, so isRunning turns
            // false.
            if (firstState == RequestState.RUNNING) {
                firstState = RequestState.PAUSED;
                first.pause();
            }
            if (secondState == RequestState.RUNNING) {
                secondState = RequestState.PAUSED;
                second.pause();
            }
        }
    }

    /**
     * Records that one of the inner {@link Request2} objects failed. A failure of the first
     * request starts the second one; a failure of the second is passed on to the parent.
     */
    @Override
    public void onRequestFailed(Request failed) {
        synchronized (lock) {
            // Any request other than the second counts as the first failing. That starts the
            // second unless it is already running. The parent is told only when the second fails.
            if (!failed.equals(second)) {
                firstState = RequestState.FAILED;

                if (secondState != RequestState.RUNNING) {
                    secondState = RequestState.RUNNING;
                    second.begin();
                }
                return;
            }

            // The secondary request failed: notify the parent.
            secondState = RequestState.FAILED;
            if (parent != null) {
                parent.onRequestFailed(this);
            }
        }
    }

    /**
     * Records that one of the inner {@link Request2} objects succeeded and notifies the parent.
     */
    @Override
    public void onRequestSuccess(Request succeeded) {
        synchronized (lock) {
            // Success of either request is reported to the parent with this pair as the source.
            if (succeeded.equals(first)) {
                firstState = RequestState.SUCCESS;
            } else if (succeeded.equals(second)) {
                secondState = RequestState.SUCCESS;
            }
            if (parent != null) {
                parent.onRequestSuccess(this);
            }
        }
    }

    @Override
    public boolean isEquivalentTo(Request other) {
        // Equivalent only to another pair whose children are pairwise equivalent. This check runs
        // without the lock.
        if (!(other instanceof RequestPair)) {
            return false;
        }
        RequestPair that = (RequestPair) other;
        return first.isEquivalentTo(that.first) && second.isEquivalentTo(that.second);
    }

    @Override
    public boolean isRunning() {
        synchronized (lock) {
            return firstState == RequestState.RUNNING || secondState == RequestState.RUNNING;
        }
    }

    @Override
    public boolean isCleared() {
        synchronized (lock) {
            return firstState == RequestState.CLEARED && secondState == RequestState.CLEARED;
        }
    }

    @Override
    public boolean isComplete() {
        synchronized (lock) {
            // Completion asks the children directly instead of using the recorded states.
            return first.isComplete() || second.isComplete();
        }
    }

    @Override
    public boolean isAnyResourceSet() {
        synchronized (lock) {
            return firstState == RequestState.SUCCESS || secondState == RequestState.SUCCESS;
        }
    }

    @Override
    public RequestCoordinator getRoot() {
        synchronized (lock) {
            // A pair without a parent is its own root.
            return parent != null ? parent.getRoot() : this;
        }
    }

    /** Returns true if the request is {@link #first}, or {@link #second} after the first has failed. */
    private boolean matchesChild(Request certain) {
        // The first request always qualifies. The second qualifies only after the first has
        // failed.
        return certain.equals(first) || (firstState == RequestState.FAILED && certain.equals(second));
    }

    private boolean parentAllowsSetImage() {
        return parent == null || parent.canSetImage(this);
    }

    private boolean parentAllowsStatusChange() {
        return parent == null || parent.canNotifyStatusChanged(this);
    }

    @Override
    public boolean canSetImage(Request requester) {
        synchronized (lock) {
            // Both the parent's permission and the child rule must hold.
            return parentAllowsSetImage() && matchesChild(requester);
        }
    }

    @Override
    public boolean canNotifyStatusChanged(Request requester) {
        synchronized (lock) {
            return parentAllowsStatusChange() && matchesChild(requester);
        }
    }

    private boolean parentAllowsClear() {
        return parent == null || parent.canNotifyCleared(this);
    }

    @Override
    public boolean canNotifyCleared(Request requester) {
        synchronized (lock) {
            return parentAllowsClear() && matchesChild(requester);
        }
    }
}
