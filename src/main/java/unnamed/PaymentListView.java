package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * List view that also shows payment items and toggles a loading indicator.
 */
public interface PaymentListView extends ListView2<PaymentListItem> {
    void showItems(@NotNull List<PaymentItem> list);

    void hideLoading();

    void showLoading();
}
