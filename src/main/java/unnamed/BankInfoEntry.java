/*
 * An immutable contact entry holding a title, a description text resource and a bank name, with
 * value equality over those three fields.
 */
package unnamed;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/** The user's name, identifier label and bank, at the top of the contact details. */
public final class BankInfoEntry extends ContactEntry implements BankInfoModel {
    @NotNull
    private final String title;
    @NotNull
    private final TextResource description;
    @NotNull
    private final String bankName;

    public BankInfoEntry(@NotNull String title, @NotNull TextResource description, @NotNull String bankName) {
        // Passes null to ContactEntry's constructor; that argument is not compared in equals or
        // hashCode.
        super(null);
        this.title = title;
        this.description = description;
        this.bankName = bankName;
    }

    @NotNull
    @Override
    public String getTitle() {
        return title;
    }

    @NotNull
    @Override
    public TextResource getDescription() {
        return description;
    }

    @NotNull
    @Override
    public String getBankName() {
        return bankName;
    }

    @Override
    public boolean equals(Object other) {
        // Compares only the three fields of this class. Because they are non-null, equals is
        // called on them directly.
        return this == other || other instanceof BankInfoEntry entry && title.equals(entry.title)
                && description.equals(entry.description) && bankName.equals(entry.bankName);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal entries get equal hash
        // codes.
        return Objects.hash(title, description, bankName);
    }
}
