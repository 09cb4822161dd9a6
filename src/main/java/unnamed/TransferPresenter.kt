package unnamed

/** The presenter that drives a TransferView. */
interface TransferPresenter : PresenterBase<TransferView>
