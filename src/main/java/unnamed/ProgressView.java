/*
 * View contract for ProgressPresenter: show or hide loading, and cancel.
 */
package unnamed;

public interface ProgressView extends ListView2<ProgressPresenter> {

    void showLoading();

    void hideLoading();

    void cancel();
}
