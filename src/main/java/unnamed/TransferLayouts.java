package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class TransferLayouts {

    public static final int report = R.layout.report;
    public static final int transfer_list = R.layout.transfer_list;

    private TransferLayouts() {
    }
}
