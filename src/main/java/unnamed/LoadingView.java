/*
 * View driven by a LoadingPresenter, with one call that turns its loading state on or off.
 */
package unnamed;

public interface LoadingView extends PresenterBase<LoadingPresenter> {
	void setLoading(boolean loading);
}
