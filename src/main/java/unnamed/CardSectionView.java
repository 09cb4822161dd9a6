/*
 * View driven by a CardSectionPresenter that can be told to show its loading state or its content.
 */
package unnamed;

public interface CardSectionView extends PresenterBase<CardSectionPresenter> {
    void showContent();

    void showLoading();
}
