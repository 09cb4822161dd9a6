package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * List view that also shows payment items, toggles a loading indicator and tells when they could not be read.
 */
public interface PaymentListView extends ListView2<PaymentListItem> {
    void showItems(@NotNull List<PaymentItem> list);

    void hideLoading();

    void showLoading();

    void showError();
}
