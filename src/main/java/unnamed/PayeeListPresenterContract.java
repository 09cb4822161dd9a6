package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The payee list: loads the payees (selecting one of them), searches them, and adds one by hand,
 * with the camera or from a file.
 */
public interface PayeeListPresenterContract extends PresenterBase<PayeeListView> {

    /** Loads the payees, then selects the one of this reference (none when null). */
    void loadPayees(@Nullable String reference);

    void onSearchClicked();

    /** What reading an IBAN in a file gave. */
    void processWithDetectionResult(@NotNull IbanDetectionState ibanDetectionState);

    void onRetryClicked();

    void onSearchQueryChanged(@Nullable String query);

    void onPermissionChecked(boolean authorised);

    /** The customer asks to add a payee. */
    void onPayeeAdd();

    void onNewPayeeScan();

    void onPayeeSelected(@NotNull PayeeUiModel payee);

    void onHelpClicked();

    void onSearchOpened();

    void onNewPayeeFile();

    /** The screen is shown again: the payees are loaded again. */
    void onResume();

    /** Default-argument calls. */
    final class DefaultImpls {
        private DefaultImpls() {
        }

        /** The list is loaded again; mask bit 1 selects no payee. */
        public static void onResume(PayeeListPresenterContract contract, @Nullable String reference, int mask, @Nullable Object marker) {
            contract.loadPayees((mask & 1) != 0 ? null : reference);
        }
    }
}
