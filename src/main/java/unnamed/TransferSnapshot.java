package unnamed;

/**
 * A transfer screen's content at one moment, carried by {@link ViewState.Loaded}.
 */
public final class TransferSnapshot {
}
