package fr.lantabex.pulsar.securpass.ui.validation.biometric

import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import fr.lantabex.pulsar.securpass.ui.pin.PinDialog
import unnamed.ConfirmationState

/**
 * Base of the screens where an operation is approved with SecurPass: the loader while the
 * operation loads, the processing toaster while a refusal is sent, the SecurPass code dialog
 * (removed when hidden), and the end of the validation (onOperationResult).
 */
abstract class ValidationActivityBase<V, P> : BaseActivity2<V, P>() {

    /** The validation screens may open from a notification, before any log-in. */
    override val requiresAuthentication: Boolean = false

    abstract fun showLoader()

    abstract fun showToaster()

    abstract fun setLoaderCallback(callback: (() -> Unit)?)

    abstract fun onOperationResult(operationState: ConfirmationState)

    /** Shows the toolbar, with the up button and the title as given. */
    fun updateToolbar(showUp: Boolean, showTitle: Boolean) = configureToolbar(showUp, showTitle)

    open fun showLoading() = showLoader()

    open fun hideLoading(message: Int?) {
        setLoaderCallback(null)
        findViewById<fr.lantabex.pulsar.securpass.ui.widget.LoaderView>(unnamed.R.id.loader)?.hide()
    }

    open fun showProcessing() = showToaster()

    open fun hideProcessing() {
        findViewById<fr.lantabex.pulsar.ui.widget.ToasterLoadingProgressBar>(unnamed.R.id.toaster)?.stopLoading()
    }

    /** Removes the SecurPass code dialog when the code is no longer asked for. */
    open fun setPinVisible(isVisible: Boolean) {
        if (!isVisible) {
            supportFragmentManager.fragments.filterIsInstance<PinDialog>().forEach {
                supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
            }
        }
    }

    open fun showConfirmation(confirmationState: ConfirmationState) {
        setPinVisible(false)
        onOperationResult(confirmationState)
    }

    open fun showTransactions(cacheAndDisplay: () -> Unit) = cacheAndDisplay()

    open fun showCancelled() {
        setPinVisible(false)
    }

    open fun onValidationConfirmed() = Unit

    open fun showError(error: Throwable) {
        displayGenericError(error)
    }
}
