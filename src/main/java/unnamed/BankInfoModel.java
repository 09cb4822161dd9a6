package unnamed;

import org.jetbrains.annotations.NotNull;

/** What BankInfoItem shows: a title, a description and the name of the bank. */
public interface BankInfoModel {

    @NotNull
    String getTitle();

    @NotNull
    TextResource getDescription();

    @NotNull
    String getBankName();
}
