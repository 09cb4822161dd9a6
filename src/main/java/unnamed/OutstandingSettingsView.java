package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/** The form of the card outstanding alert: its amount and frequency. */
public interface OutstandingSettingsView {

    void showLoader();

    void showContent();

    void showError();

    void showFrequencies(@NotNull List<NotificationFrequency> frequencies, @NotNull NotificationFrequency selected);

    void showAmount(@NotNull String amount);

    /** First flag: the form can be saved; second: it differs from the saved alert. */
    void updateForm(boolean isValid, boolean isChanged);

    /** The save button can be used, or not; animated unless told otherwise. */
    void setSaveEnabled(boolean isEnabled, boolean animate);

    void showSaving();

    void showSaveSuccess();

    void showSaveError();

    final class DefaultImpls {
        private DefaultImpls() {
        }

        /** Bit 2 of the mask leaves animate at its default, true. */
        public static void setSaveEnabled$default(@NotNull OutstandingSettingsView view, boolean isEnabled, boolean animate, int mask, Object marker) {
            view.setSaveEnabled(isEnabled, (mask & 2) != 0 || animate);
        }
    }
}
