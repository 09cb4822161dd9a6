package unnamed;

import org.jetbrains.annotations.NotNull;

/** The presenter of the contact details screen. */
public interface ProfileContactContract extends PresenterBase<ProfileContactView> {

    /** Loads the contact details and shows them. */
    void loadEntries();

    /** Remembers the medium of the line the user opened. */
    void onEntrySelected(@NotNull ContactEntry entry);

    void editEmail(@NotNull EmailEntry entry);

    void editMobile(@NotNull MobilePhoneEntry entry);
}
