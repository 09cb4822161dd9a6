package unnamed;

/**
 * Settings screen contract bound to SettingsPresenter; it can show details.
 */
public interface SettingsView extends PresenterBase<SettingsPresenter>{
    public void showDetails();

}
