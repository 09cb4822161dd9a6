/*
 * Abstract base for QueueSubscription types that keep a long in the inherited AtomicLong; offer
 * always throws UnsupportedOperationException.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;
import io.reactivex.internal.fuseable.QueueSubscription;

public abstract class AtomicLongProcessor<T> extends AtomicLong implements QueueSubscription<T> {

	private static final long serialVersionUID = -6671519529404341862L;

	@Override
	public final boolean offer(T t1) {
		throw new UnsupportedOperationException("Should not be called!");
	}

}
