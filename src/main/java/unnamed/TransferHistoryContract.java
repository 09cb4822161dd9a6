package unnamed;

import org.jetbrains.annotations.Nullable;

/**
 * The transfer history: loads the transfers (selecting the tab of one of them), the Paylib
 * enrolment, and tags the tab shown.
 */
public interface TransferHistoryContract extends PresenterBase<TransferHistoryView> {

    void fetchEnrollmentStatus();

    void onPaylibSetup();

    /** Loads the transfers, then selects the tab holding the one of this reference (none when null). */
    void loadTransfers(@Nullable String reference);

    void onCloseRequested();

    void onPageSelected(int position);

    /** Default-argument calls: mask bit 1 loads without a reference. */
    final class DefaultImpls {
        private DefaultImpls() {
        }

        public static void loadTransfers$default(TransferHistoryContract contract, @Nullable String reference, int mask, @Nullable Object marker) {
            contract.loadTransfers((mask & 1) != 0 ? null : reference);
        }
    }
}
