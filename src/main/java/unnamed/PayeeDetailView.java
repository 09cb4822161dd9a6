package unnamed;



import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** The payee detail screen. */
public interface PayeeDetailView extends GenericDisplayable {

    void finishWithResult();

    void navigateToPayeeUpdate(@NotNull String referenceId);

    void showDeletionLoading();

    void showDeleteConfirmation();

    void hideLoading();

    /** The payee's planned transfers, before their deletion is confirmed. */
    void showErrorDialog(@NotNull TextResource message);

    void showDeleteSuccess(@NotNull Function0<Unit> buttonAction, @NotNull Payee payee);

    void showErrorModal(@NotNull String error);

    void displayPayee(@NotNull PayeeUiModel payee, boolean makeTransferEnabled);

    void showHistoryCheckMessage();

    void startHistoryCheckLoader();

    void hideTransfersLoading();

    void openAccount(@NotNull String accountId, boolean hasAutomaticTransfer);

    /** A transfer to the payee. */
    void openTransferCreation();

    /** The transfers of the customer. */
    void openHistory();

    /** Default-argument calls. */
    final class DefaultImpls {
        private DefaultImpls() {
        }

        /** Mask bit 2 opens the account without automatic transfer. */
        public static void openAccount$default(PayeeDetailView view, @NotNull String accountId, boolean hasAutomaticTransfer, int mask, @Nullable Object marker) {
            view.openAccount(accountId, (mask & 2) == 0 && hasAutomaticTransfer);
        }
    }
}
