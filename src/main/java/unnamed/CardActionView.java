/*
 * View contract built on PresenterBase that adds a single request to show the available actions.
 */
package unnamed;

public interface CardActionView extends PresenterBase<SamsungView> {

    public void showActions();
}
