/*
 * Presenter contract for ScreenView; it adds no members of its own.
 */
package unnamed;

public interface ViewListener extends PresenterBase<ScreenView> {
}
