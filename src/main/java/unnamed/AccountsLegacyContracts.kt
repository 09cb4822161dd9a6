package unnamed

/** Presenter of a list of accounts (AccountView). */
interface AccountPresenter : PresenterBase<AccountView>

/** An update of the accounts linked from another bank, told to an AggregationCallback. */
class UpdateInfo
