/*
 * Presenter contract for BankChoicesView that exposes a label and takes a selected position.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface SelectableItem extends PresenterBase<BankChoicesView> {

    @NotNull
    String getLabel();

    void setSelectedIndex(int position);
}
