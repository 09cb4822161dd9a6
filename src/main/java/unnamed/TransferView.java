/*
 * Screen contract for transfers, adding error display and hiding progress to the base view.
 */
package unnamed;

public interface TransferView extends BaseView<TransferPresenter> {
    void showError();

    void hideProgress();
}
