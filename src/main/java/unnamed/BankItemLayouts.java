package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class BankItemLayouts {

    public static final int bankInfoItem = R.layout.bank_info_item;

    private BankItemLayouts() {
    }
}
