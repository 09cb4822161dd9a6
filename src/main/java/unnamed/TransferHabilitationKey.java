package unnamed;

/** Transfer features granted per user. */
public enum TransferHabilitationKey implements HabilitationKey {
    TRANSFER_OPERATION_TRAYS_VIEW_ENABLED
}
