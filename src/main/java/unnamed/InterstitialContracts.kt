package unnamed

import androidx.fragment.app.Fragment
import fr.lantabex.pulsar.profile.ui.interstitial.residencytax.ResidencyCountry

/** What hosts the interstitial screens: it shows the next one. */
interface FragmentNavigation {
    /** Shows the fragment instead of the current one; back comes back to it when addToBackStack. */
    fun navigate(fragment: Fragment, addToBackStack: Boolean = true, allowStateLoss: Boolean = false)
}

/** The tax residence interstitial: France or another country, confirmed before it is sent. */
interface ResidencyTaxContract : PresenterBase<ResidencyTaxView> {
    fun showGreeting()
    fun onInformationClicked()
    fun onResidencySelected(residency: ResidencyCountry?)
    fun onCancelInvalidation()
    fun onConfirmInvalidation()
    fun onNextClicked()
    fun onInterstitialDismissed()
}

interface ResidencyTaxView {
    fun setGreeting(greeting: TextResource)
    fun showInformation()
    fun setNextButtonEnabled(enabled: Boolean)
    /** Asks to confirm a French tax residence. */
    fun showConfirmationPopin()
    fun showLoading()
    fun goToNextStep()
    /** Closes what the screen shows over itself (popin, loading). */
    fun close()
    fun showErrorPopin(message: TextResource, button: TextResource)
    fun showSuccess()
}

/** The tax notice interstitial: the user sends their tax notice through the collect web page. */
interface TaxNoticeInterstitialContract : PresenterBase<TaxNoticeInterstitialView> {
    fun onInterstitialShown()
    fun onRemindLaterClicked()
    fun setDigitalFolderId(digitalFolderId: String)
    fun showGreeting()
    /** Checks, back from the collect page, whether every document was sent. */
    fun loadDigitalFolder()
    fun onTransmitClicked(folderId: String?)
}

interface TaxNoticeInterstitialView {
    /** Shows what the tax notice collection is about. */
    fun showInformation()
    fun setGreeting(title: TextResource)
    fun showLoading()
    /** Every document was sent: thanks. */
    fun showCompleted()
    fun showError(message: TextResource, description: TextResource)
    /** The screen could not be shown. */
    fun showError()
    /** Opens the collect web page of the digital folder. */
    fun openCollect(digitalFolderId: String, url: String)
}

/** The thanks after the tax notice was sent. */
interface TaxNoticeThankView {
    fun setUserReviewVisible(visible: Boolean)
    fun openUrl(url: String)
}

/** The LEP eligibility proof interstitial. */
interface LepOnboardingContract : PresenterBase<PeriodListener> {
    fun setDigitalFolderId(digitalFolderId: String)
    fun checkLepEligibility(digitalFolderId: String?)
    fun onTransmit(digitalFolderId: String?)
    fun displayTaxYears(years: List<String>, amount: String?)
}

/** The thanks after the LEP proof was sent. */
interface LepThankView {
    fun showContent(header: TextResource, title: TextResource, showUserReview: Boolean)
    fun openWebPage(url: String)
}

/** The payment data (RGPD) consent interstitial. */
interface RgpdView {
    /** Tells the presenter that the user's answer was saved: the interstitial is answered. */
    fun acknowledgeConsent()
    fun showSettings(brand: TextResource, settingsName: TextResource)
    fun showError()
    fun showGenericMessage(onClose: () -> Unit)
    /** Asks the presenter for the screen's content. */
    fun initialize()
}
