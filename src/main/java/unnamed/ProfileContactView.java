package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** The contact details screen, as its presenter drives it. */
public interface ProfileContactView {

    void showLoading();

    void showEntries(@NotNull List<ContactEntry> entries);

    void showError(@NotNull TextResource message, @Nullable TextResource details);

    /** Opens the e-mail change, or its help when the user may not change it here. */
    void openEmailEdition(boolean authorized, @NotNull EmailEntry entry);

    /** Opens the mobile change, or its help when the user may not change it here. */
    void openMobileEdition(boolean authorized, @NotNull MobilePhoneEntry entry);
}
