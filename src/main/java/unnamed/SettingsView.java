package unnamed;

/**
 * Two argument-free commands that show or hide the settings.
 */
public interface SettingsView extends PresenterBase<SettingsPresenter> {

    void showSettings();
    void hideSettings();

    /** Shows the details of the settings. */
    void showDetails();
}
