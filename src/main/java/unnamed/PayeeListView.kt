/*
 * Declares what two screens let their presenters do, holding no state of their own. PayeeListView
 * is the screen of the payee list presenter: showing, emptying and filtering the list, its
 * loading, empty and error states, the search bar, and the ways to add a payee (by hand, by scan,
 * by file). PtopConfigurationView is the Paylib settings screen: its list items, enrolment
 * progress and error, and navigation to the Paylib pages.
 */
package unnamed

/** The payee list screen. */
interface PayeeListView : GenericDisplayable {
    fun showOnboarding()
    fun clearPayees()
    fun displayPayees(payeeList: List<PayeeUiModel>)
    fun showPayeeList()
    fun showEmptyState()
    fun showEmptyActions()
    fun selectPayeeAt(position: Int)
    fun showLoading()
    fun hideLoading()
    fun openSearch()
    fun hideSearchView()
    fun showLoadError()
    fun filterPayees(query: String?)
    /**
     * Each flag decides on its own whether its button is offered, so either, both or neither may
     * appear.
     */
    fun showIbanOptions(shouldShowScanButton: Boolean, shouldShowFilePickerButton: Boolean)
    fun openScanner()
    fun openPayeeDetail(reference: String)
    fun openHelp()
    fun openFilePicker()
    fun showAddPayeeButton()
    fun hideAddPayeeButton()
    fun openNewPayee()
    fun openNewPayeePrefilledIban()
    fun pickContent()

    /** No IBAN was found in the file or picture. */
    fun showIbanNotFound()
}

/** The Paylib settings screen. */
interface PtopConfigurationView : GenericDisplayable {
    fun goToDeleteUserData()
    fun goToPaylibAccountSettings()
    fun goToPaylibActivation()
    fun goToPaylibCondition()
    fun goToPaylibSettings()
    /**
     * The list is typed as Any, so the screen may receive rows of different kinds in one list.
     */
    fun setItems(items: List<Any>)
    fun showEnrollmentProgress()
    fun hideEnrollmentProgress()
    fun showEnrollmentError()
    fun showLoading()
    fun hideLoading()
}
