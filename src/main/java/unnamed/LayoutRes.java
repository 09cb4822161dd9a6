package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class LayoutRes {

    public static final int history_activity = R.layout.history_activity;
    public static final int pending_transaction = R.layout.pending_transaction;
    public static final int transaction = R.layout.transaction;

    private LayoutRes() {
    }
}
