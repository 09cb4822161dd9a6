package unnamed;

import org.jetbrains.annotations.Nullable;

/** The detail of a payee: its account, a transfer to it, its change and its deletion. */
public interface PayeeDetailPresenterContract extends PresenterBase<PayeeDetailView> {

    void onDetailClicked();

    void onEditClicked();

    /** Deleting the payee: its planned transfers are checked first, then the deletion confirmed. */
    void deletePayee();

    void loadPayee(@Nullable String reference);

    /** The customer confirmed the deletion: the payee is deleted. */
    void confirmDeletion();

    /** A transfer to the payee. */
    void makeTransfer();

    /** The transfers of the customer (the history). */
    void openHistory();
}
