package fr.lantabex.pulsar.securpass.ui.home

import fr.lantabex.pulsar.securpass.ui.transfer.TransferMode
import unnamed.GenericDisplayable
import unnamed.InterstitialMode
import unnamed.ListView2
import unnamed.PresenterBase

/** The SecurPass home's presenter: reads the SecurPass status and tells where it leads. */
interface HomeContract : PresenterBase<HomeView> {

    fun loadStatus()

    /** The onboarding entry to show: the agency invitation for invited users on the default entry. */
    fun resolveOnBoardingEntry(hasBeenInvitedByAgency: Boolean, securPassOnBoardingEntry: InterstitialMode): InterstitialMode
}

/** The SecurPass home: the page the SecurPass status of this device leads to. */
interface HomeView : ListView2<HomePresenter>, GenericDisplayable {
    fun showLoading()
    fun hideLoading()
    fun showOnboardingDone()
    fun showNotAvailable()
    fun showTransfer(transferType: TransferMode)
    fun showEligibilityCheck()
    fun showInterstitial(interstitial: String?)
    fun showSecurPassHome()
    fun openOnboarding(fromHome: Boolean)
    fun navigateBack()
    fun exitApp()
    fun showGenericError()
    fun showNetworkError()
}
