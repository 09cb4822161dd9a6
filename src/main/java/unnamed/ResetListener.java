package unnamed;

public interface ResetListener extends PresenterBase<ResetView> {

    /**
     * Presenter contract for ResetView; onReset takes no arguments.
     */
    void onReset();
}
