/*
 * Wraps one dispatch and passes it to any PopulateDispatchListener it is delivered to. The
 * constructor rejects a null dispatch with IllegalArgumentException.
 */
package unnamed;

import com.tealium.internal.data.Dispatch;
import com.tealium.internal.listeners.PopulateDispatchListener;

public class PopulateDispatchEvent extends DispatchEvent<PopulateDispatchListener> {

    private final Dispatch dispatch;

    public PopulateDispatchEvent(Dispatch dispatch) {
        super(PopulateDispatchListener.class);

        this.dispatch = dispatch;
        if (dispatch == null) {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public void notifyListener(PopulateDispatchListener listener) {
        listener.onPopulateDispatch(dispatch);
    }
}
