package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/** A screen where the user picks accounts: the list, the loader, the save button and its outcome. */
public interface AccountsChoiceView {

    void showLoading();

    void hideLoading();

    void setSaveButtonEnabled(boolean enable);

    void setEmptyListInformationVisible(boolean visible);

    void showAccounts(@NotNull List<? extends AdapterItem<? extends AccountChoiceItem>> adapterList);

    void showServiceUnavailable();

    void showSaveInProgress();

    void showSaveSuccess();

    void showSaveError();
}
