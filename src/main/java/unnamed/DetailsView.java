/*
 * View contract with two callbacks: show the details, or show a details error.
 */
package unnamed;

public interface DetailsView extends PresenterBase<DetailsPresenter> {

    void showDetails();
    void showDetailsError();
}
