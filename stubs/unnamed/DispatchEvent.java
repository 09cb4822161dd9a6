package unnamed;

/**
 * Stand-in for Tealium's internal messenger base (com.tealium.internal.messengers.Messenger, not
 * served here): a message for every listener of one listener type.
 */
public abstract class DispatchEvent<L> {
    private final Class<L> listenerClass;

    protected DispatchEvent(Class<L> listenerClass) {
        if (listenerClass == null) {
            throw new IllegalArgumentException();
        }
        this.listenerClass = listenerClass;
    }

    public final Class<L> getListenerClass() {
        return listenerClass;
    }

    public abstract void notifyListener(L listener);
}
