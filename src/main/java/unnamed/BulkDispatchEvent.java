/*
 * Carries a list of dispatches and passes it to any BulkDispatchSendListener it is delivered to.
 * The constructor rejects a null list with IllegalArgumentException.
 */
package unnamed;

import com.tealium.internal.data.Dispatch;
import com.tealium.internal.listeners.BulkDispatchSendListener;

import java.util.List;

public class BulkDispatchEvent extends DispatchEvent<BulkDispatchSendListener> {

    private final List<Dispatch> dispatches;

    public BulkDispatchEvent(List<Dispatch> dispatches) {
        super(BulkDispatchSendListener.class);

        this.dispatches = dispatches;
        if (dispatches == null) {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public void notifyListener(BulkDispatchSendListener listener) {
        listener.onBulkDispatchSend(dispatches);
    }
}
