/*
 * View contract for a list screen with four actions: show the loader, hide it with an error given
 * as title and message resources, show alert items, or open a notification detail.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface LoaderView extends ListView2<LoaderPresenter> {

    void showLoader();

    void openNotificationDetail();

    void hideLoaderWithError(int titleRes, int messageRes);

    void showAlerts(@NotNull List<? extends BaseItem<? extends Object>> itemList);

    public static final class DefaultImpls {
        /**
         * Default argument proxy for hideLoaderWithError
         */
        public static void showError$default(LoaderView receiver, int titleRes, int messageRes, int mask, Object superCall
        ) {
            // A non-null superCall throws. Bit 1 of mask swaps in
            // TransferStrings.defaultErrorTitle and bit 2 swaps in
            // TransferStrings.defaultErrorMessage, so mask 2 keeps the given title and replaces
            // only the message.
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: hideLoaderWithError");
            }
            if(((mask & 0x1) != 0))
                titleRes = TransferStrings.defaultErrorTitle;
            if(((mask & 0x2) != 0))
                messageRes = TransferStrings.defaultErrorMessage;
            receiver.hideLoaderWithError(titleRes, messageRes);
        }
    }
}
