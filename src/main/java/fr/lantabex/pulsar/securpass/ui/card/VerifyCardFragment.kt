/*
 * Runs the card-code verification step of enrolment. Once the view exists, it wires a five-column
 * thumbnail grid and the submit button, then asks the presenter to load card info. The presenter
 * drives the screen back through the view methods: setting the code mask, toggling shimmer and
 * loader, and showing errors, remaining attempts or the locked dialog. Typed codes are stripped of
 * whitespace before they reach the presenter. Moving on is done by asking the host
 * EnrolmentActivity to show another step.
 */
package fr.lantabex.pulsar.securpass.ui.card

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import fr.lantabex.pulsar.sdk.ui.PresenterFragment
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.asString
import fr.lantabex.pulsar.securpass.ui.enrolment.EnrolmentActivity
import org.koin.android.ext.android.inject
import unnamed.CardInfo
import unnamed.CardThumbnailAdapter
import unnamed.CardVerification
import unnamed.DialogIcons
import unnamed.LayoutIds
import unnamed.PluralStringResources
import unnamed.SecurPassVerifyCardBinding
import unnamed.StringResources
import unnamed.VerifyCardPresenter
import unnamed.VerifyCardView
import unnamed.asLabel
import unnamed.viewBinding

internal class VerifyCardFragment :
    PresenterFragment<VerifyCardView, VerifyCardPresenter>(),
    VerifyCardView {

    companion object {
        fun newInstance(): VerifyCardFragment {
            return VerifyCardFragment()
        }
    }

    /**
     * Built through bind from the view returned by onCreateView, so it can only be read once that
     * view exists.
     */
    private val binding: SecurPassVerifyCardBinding
            by viewBinding(SecurPassVerifyCardBinding::bind)

    override val presenter: VerifyCardPresenter by inject()

    private fun onFieldsFilled(code: String) {
        // Removes every whitespace character, e.g. "1234 5678" becomes "12345678", so the
        // presenter receives the code without separators.
        val formattedCode = code.replace("\\s".toRegex(), "")

        presenter.onCodeChanged(formattedCode)
    }

    private fun onSubmitClicked(view: View) {
        presenter.onSubmit()
    }

    override fun showCardVerification(cardVerification: CardVerification) {
        // The presenter's code serves as the mask with '_' as placeholder, and onFieldsFilled
        // receives the entered text; the content is made visible only after the mask is set.
        binding.cardCodeInput.setMask(
            cardVerification.code,
            '_',
            this::onFieldsFilled
        )

        binding.verifyCardContent.isVisible = true
    }

    override fun hideShimmer() {
        binding.shimmeringLayout.hideShimmer()
    }

    override fun clearCode() {
        binding.cardCodeInput.clear()
    }

    override fun showLockedDialog(count: Int?, timer: Long?) {

        val title = getString(StringResources.securpass_locked_title).asLabel()

        val text = getString(StringResources.securpass_locked_text).asLabel()

        val buttonText = getString(StringResources.default_action_understood).asLabel()

        // Pressing the dialog button reports back to the presenter through onLockedDialogClosed.
        displayGenericMessage(
            title = title,
            description = text,
            icon = DialogIcons.failure,
            buttonLabel = buttonText,
            onPositiveAction = {
                presenter.onLockedDialogClosed()
            }
        )
    }

    override fun showRemainingAttempts(remainingAttemps: Int) {
        binding.loaderView.runWhenReady {
            // The count both picks the plural form and fills the placeholder: 1 selects the
            // singular, 3 the plural form with 3 inserted. Focus then returns to the input for
            // another try.
            binding.wrongInputError.text =
                resources.getQuantityString(PluralStringResources.remainingAttempts, remainingAttemps, remainingAttemps)
            binding.wrongInputError.visibility = View.VISIBLE

            binding.cardCodeInput.focusInput()
        }
    }

    override fun showCardInfo(cardVerification: CardInfo) {
        binding.cardTitle.text = cardVerification.label
        binding.companyLabel.text = cardVerification.companyName.asString(requireContext())
    }

    override fun showCompanyName(companyName: String) {
        binding.companyLayout.runWhenReady {
            // An empty name sets the view to GONE so it takes no space; any other value shows it.
            binding.companyName.visibility = when {
                companyName.isNotEmpty() -> View.VISIBLE
                else -> View.GONE
            }
            binding.companyName.text = companyName
        }
    }

    override fun showError(exception: Throwable, errorIcon: Int?) {
        // With no icon, null is passed on unchanged.
        displayGenericError(exception, errorIcon?.asLabel())
    }

    override fun showLoader() {
        binding.loaderView.show(StringResources.loading)
    }

    override fun hideLoader() {
        binding.loaderView.hide()
    }

    override fun displayNumber(number: String) {
        binding.cardCodeInput.setNumber(number)
    }

    override fun showShimmer() {
        binding.shimmeringLayout.showShimmer()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated without attaching; the fragment framework attaches the returned view to the
        // container.
        return inflater.inflate(LayoutIds.secur_pass_verify_card, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The grid and adapter are set before loadCardInfo, so presenter callbacks find a ready
        // list; thumbnail taps go straight to onItemSelected.
        binding.cardList.layoutManager = GridLayoutManager(requireContext(), 5)
        binding.cardList.adapter = CardThumbnailAdapter(resourceProvider = resourceProvider,
            isfullScreen = false,
            onItemClick = { presenter.onItemSelected(it) })
        binding.submitButton.setOnClickListener(this::onSubmitClicked)
        presenter.loadCardInfo()
    }

    override fun showCardImage(bitmap: Bitmap) {
        binding.cardImage.setImageBitmap(bitmap)
    }

    /**
     * The host must be EnrolmentActivity; any other host makes the cast throw ClassCastException.
     */
    override fun openEnrolmentActivity() {
        (activity as EnrolmentActivity).showStep(2)
    }
}
