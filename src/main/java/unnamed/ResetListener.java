package unnamed;

public interface ResetListener extends PresenterBase<StartupView> {

    /**
     * Presenter contract for StartupView; onReset takes no arguments.
     */
    void onReset();
}
