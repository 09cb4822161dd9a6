package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** The form of a balance alert: its type, amount and accounts, saved or deleted. */
public interface AccountAmountView {

    void showLoading();

    void hideLoading();

    void showServiceUnavailable();

    void showTypes(@Nullable AlertType selected, @NotNull List<AlertType> types);

    void showAmount(@Nullable Integer amount);

    void showSelectedAccounts(@NotNull TextResource label);

    /** First flag: the settings can be saved; second: they differ from the saved ones. */
    void setSaveButtonState(boolean isValid, boolean isChanged);

    void setDeleteVisible(boolean isVisible);

    /** The form can be edited, or not; the save button follows unless keepSaveButton. */
    void setFormEnabled(boolean isEnabled, boolean keepSaveButton);

    void openAccountsChoice();

    void showProgressMessage(int messageRes);

    void showSuccessMessage(int messageRes);

    void showErrorMessage(int messageRes);

    final class DefaultImpls {
        private DefaultImpls() {
        }

        /** Bit 2 of the mask leaves keepSaveButton at its default, false. */
        public static void setFormEnabled$default(@NotNull AccountAmountView view, boolean isEnabled, boolean keepSaveButton, int mask, @Nullable Object marker) {
            view.setFormEnabled(isEnabled, (mask & 2) == 0 && keepSaveButton);
        }
    }
}
