package unnamed

/** The payee detail screen's name of its presenter's contract. */
typealias PayeeDetailPresenter = PayeeDetailPresenterContract
