/*
 * Shows the log-in form for one bank being linked. Its arguments hold the connection id, name and
 * logo; retry selects the bank again from them, and the presenter replies through showItems, which
 * rebuilds the form. Each field reports its edits to the presenter, and the connect button sends
 * the form. Depending on the presenter's later calls, the screen switches between the form, the
 * connection progress and a panel. onPanelClosed holds the close action of the panel shown last.
 */
package fr.lantabex.pulsar.accounts.ui.aggregation.bank.authentication

import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import fr.lantabex.pulsar.accounts.ui.aggregation.AggregationActivity
import fr.lantabex.pulsar.sdk.ui.PresenterFragment
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.resolve
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import org.koin.android.ext.android.inject
import unnamed.AggregationBankAuthenticationFragmentBinding
import unnamed.AuthenticationContract
import unnamed.DisplayModel
import unnamed.R
import unnamed.TextResource
import unnamed.TransferScreen
import unnamed.TransferScreenState
import unnamed.viewBinding

/**
 * The log-in to the bank being linked: the fields its connection asks for, sent once filled; the
 * bank's answer (an error, more fields, a confirmation in its own app) shows in a panel under
 * the form, and the bank's user logged in to goes on to the choice of its products.
 */
class BankAuthenticationFragment :
    PresenterFragment<TransferScreen, TransferScreenState>(R.layout.aggregation_bank_authentication_fragment), TransferScreen {

    /**
     * Injected as AuthenticationContract; the accounts module builds a new
     * AggregationAuthenticationPresenter for it.
     */
    private val authentication: AuthenticationContract by inject()

    /**
     * The base class is handed this same object as its presenter.
     */
    override val presenter: TransferScreenState
        get() = authentication

    private val binding: AggregationBankAuthenticationFragmentBinding by viewBinding(AggregationBankAuthenticationFragmentBinding::bind)

    /** What closing the panel does. */
    private var onPanelClosed: () -> Unit = {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onStart sends the form; the presenter then answers, for example through goBack.
        binding.connectButton.setOnClickListener { authentication.onStart() }
        binding.detailsButton.setOnClickListener {
            // The panel is hidden before the callback runs, so a callback that opens a new panel
            // leaves that new panel visible.
            binding.detailsPanel.isVisible = false
            onPanelClosed()
        }
        // Runs on every view creation, including after the view is recreated, so the form is
        // always requested again.
        retry()
    }

    override fun retry() {
        // requireArguments throws if the fragment was not built by newInstance; a missing int
        // reads as 0 and a missing name as empty.
        val arguments = requireArguments()
        authentication.selectBank(arguments.getInt(KEY_CONNECTION_ID), arguments.getString(KEY_NAME).orEmpty(), arguments.getInt(KEY_LOGO))
    }

    override fun showItems(items: List<DisplayModel>) {
        // Each call clears the earlier views, so a second list replaces the form rather than
        // adding to it.
        setConnecting(false)
        binding.formFields.removeAllViews()
        items.forEach { model ->
            when (model) {
                is DisplayModel.BankModel -> addText("${model.name}\n${model.state.resolve(requireContext())}", model.logo)
                is DisplayModel.ErrorModel -> addText(model.message.resolve(requireContext()), null)
                is DisplayModel.PasswordModel -> addField(model.name, model.value, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
                is DisplayModel.OtherModel -> addField(model.name, model.value, InputType.TYPE_CLASS_TEXT)
                is DisplayModel.DateModel -> addField(model.name, model.value, InputType.TYPE_CLASS_DATETIME or InputType.TYPE_DATETIME_VARIATION_DATE) { text ->
                    runCatching { LocalDate.parse(text) }
                        .recoverCatching { LocalDate.parse(text, DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT)) }
                        .getOrNull()?.let { authentication.onDateFieldChanged(model.name, it) }
                }
                is DisplayModel.DropdownModel -> binding.formFields.addView(Spinner(requireContext()).apply {
                    // The Spinner shows the second item of each option pair; a selection sends the
                    // first item of the same index. The Spinner also reports its initial selection
                    // once laid out, so the first option's value is sent without a tap.
                    adapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, model.options.map { it.second })
                    onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) =
                            authentication.onFieldChanged(model.name, model.options[position].first)

                        override fun onNothingSelected(parent: AdapterView<*>?) = Unit
                    }
                })
                // Spacers add no view.
                DisplayModel.SpacerModel -> Unit
            }
        }
    }

    private fun addText(text: String, logo: Int?) {
        binding.formFields.addView(TextView(requireContext()).apply {
            this.text = text
            // The logo is drawn on the start side of the text; 0 leaves the other sides empty.
            logo?.let { setCompoundDrawablesRelativeWithIntrinsicBounds(it, 0, 0, 0) }
        })
    }

    /** A field of the form, its [hint] shown until filled; what is typed goes to the presenter under [name]. */
    private fun addField(name: String, hint: String, type: Int, onChanged: (String) -> Unit = { authentication.onFieldChanged(name, it) }) {
        // Date fields replace the default onChanged: the text is parsed first in ISO yyyy-MM-dd
        // form, then in the short localized style. If both fail, nothing is sent.
        binding.formFields.addView(EditText(requireContext()).apply {
            this.hint = hint
            inputType = type
            // This fires after every edit, so the presenter receives each intermediate value, not
            // just the final one.
            doAfterTextChanged { onChanged(it.toString()) }
        })
    }

    /** The form, or the progress of the connection in its place. */
    private fun setConnecting(connecting: Boolean) {
        // Connecting swaps the form and the button for the progress bar and its message; not
        // connecting does the reverse.
        binding.formFields.isVisible = !connecting
        binding.connectButton.isVisible = !connecting
        binding.connectionProgress.isVisible = connecting
        binding.connectionMessage.isVisible = connecting
    }

    private fun showPanel(text: String, onClose: () -> Unit) {
        // Progress and form are both hidden, so the panel stands alone. Each call replaces
        // onPanelClosed, so only the latest panel's close action runs.
        setConnecting(false)
        binding.formFields.isVisible = false
        binding.connectButton.isVisible = false
        binding.detailsText.text = text
        binding.detailsPanel.isVisible = true
        onPanelClosed = onClose
    }

    override fun showDetails(description: TextResource, showShadowBackground: Boolean, onClose: () -> Unit) =
        showPanel(description.resolve(requireContext()), onClose)

    /**
     * position is read as a string resource id.
     */
    override fun confirmAction(position: Int, action: () -> Unit) = showPanel(getString(position), action)

    override fun setProgress(progress: Int) {
        binding.connectionProgress.progress = progress
    }

    /**
     * The given value is passed on as the id of the bank user whose products are chosen next. The
     * cast fails if the fragment is hosted by any activity other than AggregationActivity.
     */
    override fun setStep(stepResource: Int) = (requireActivity() as AggregationActivity).chooseProducts(stepResource)

    /**
     * Only the form's fields are removed; the panel and the button keep their state.
     */
    override fun showEmpty() = binding.formFields.removeAllViews()

    /** The bank confirms the log-in in its own app: the screen waits for it. */
    override fun showSuccess() {
        // The progress takes the form's place while the bank's own app confirms.
        setConnecting(true)
        binding.connectionMessage.setText(R.string.aggregation_error_decoupled)
    }

    /** The bank's confirmation never came: its form is asked for again. */
    override fun clearForm() = retry()

    /**
     * Closing goes back to the bank list in the same activity.
     */
    override fun closeScreen(showShadowBackground: Boolean) = (requireActivity() as AggregationActivity).showBanks()

    /** The bank has one user to log in to here: the one given. */
    override fun pickIndex(defaultIndex: Int, onIndexChanged: (Int) -> Unit) {
        // The default index is reported at once, without asking the user.
        onIndexChanged(defaultIndex)
    }

    override fun refresh() = retry()

    /**
     * Unlike the panel's close button, this hides the panel without running onPanelClosed.
     */
    override fun dismiss() {
        binding.detailsPanel.isVisible = false
    }

    /** The form is sent: the screen leaves it for the connection's progress. */
    override fun goBack() {
        // Sending the form hides it behind the connection's progress and message.
        setConnecting(true)
        binding.connectionMessage.setText(R.string.aggregation_connecting)
    }

    companion object {
        private const val KEY_CONNECTION_ID = "CONNECTION_ID"
        private const val KEY_NAME = "BANK_NAME"
        private const val KEY_LOGO = "BANK_LOGO"

        /**
         * Stored as arguments, these values survive the fragment's recreation and are read again
         * by retry.
         */
        fun newInstance(connectionId: Int, name: String, logo: Int) = BankAuthenticationFragment().apply {
            arguments = bundleOf(KEY_CONNECTION_ID to connectionId, KEY_NAME to name, KEY_LOGO to logo)
        }
    }
}
