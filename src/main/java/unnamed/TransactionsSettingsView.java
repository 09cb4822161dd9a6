package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** The form of a transaction alert: its name, amount, income followed and transaction types. */
public interface TransactionsSettingsView {

    void showLoading();

    void hideLoading();

    void showError();

    void setScreenTitle(@NotNull TextResource title);

    /** The name typed; isEmpty tells there is none yet. */
    void setNameInput(@NotNull String name, boolean isEmpty);

    void setAmount(@Nullable Integer amount);

    void setIncomeChoices(@Nullable IncomeOption selected, @NotNull List<IncomeOption> options);

    void setTransactionTypes(@NotNull List<TransactionType> selected, @NotNull List<TransactionType> types);

    /** First flag: the form can be saved; second: it differs from the saved alert. */
    void updateSaveButton(boolean isValid, boolean isChanged);

    /** The form can be edited, or not; the save button follows unless keepSaveButton. */
    void setFormEnabled(boolean isEnabled, boolean keepSaveButton);

    void setDeleteButtonVisible(boolean isVisible);

    void showProgress(int messageRes);

    void showSuccess(int messageRes);

    void showFailure(int messageRes);

    final class DefaultImpls {
        private DefaultImpls() {
        }

        /** Bit 2 of the mask leaves keepSaveButton at its default, false. */
        public static void setFormEnabled(@NotNull TransactionsSettingsView view, boolean isEnabled, boolean keepSaveButton, int mask, Object marker) {
            view.setFormEnabled(isEnabled, (mask & 2) == 0 && keepSaveButton);
        }
    }
}
