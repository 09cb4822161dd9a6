package unnamed

/** The presenter of the extra menu: start() loads the user and shows the menu. */
interface ExtraMenuPresenterContract : PresenterBase<ExtraMenuView>
