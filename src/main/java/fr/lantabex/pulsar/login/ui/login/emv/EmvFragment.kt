/*
 * Shows an EMV code entry screen whose setup comes from fragment arguments written by newInstance.
 * The type and challenge are handed to presenter.init, and the fallback flag decides whether the
 * fallback control is shown. Every text change goes to presenter.onInputChanged, while the IME
 * action and the validate button both go through onValidationPerformed to presenter.validate. The
 * presenter then drives the view back through setSubmitEnabled, showInstructions, showLoading,
 * showMessage, showError and goBack. Because setup runs in onResume, it is repeated,
 * presenter.init included, each time the screen resumes.
 */
package fr.lantabex.pulsar.login.ui.login.emv

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import fr.lantabex.pulsar.login.R
import fr.lantabex.pulsar.login.databinding.LoginEmvFragmentBinding
import fr.lantabex.pulsar.login.ui.login.LoginCallback
import fr.lantabex.pulsar.sdk.ui.PresenterFragment
import fr.lantabex.pulsar.sdk.utils.extension.android.hideKeyboard
import fr.lantabex.pulsar.sdk.utils.extension.android.showKeyboard
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.asString
import org.koin.android.ext.android.inject
import unnamed.BaseItem
import unnamed.EmvInstruction
import unnamed.EmvPresenter
import unnamed.EmvStepItem
import unnamed.EmvTitleItem
import unnamed.EmvType
import unnamed.EmvView
import unnamed.EntryAdapter
import unnamed.LabelFactory
import unnamed.TextResource
import unnamed.announceError
import unnamed.onImeAction
import unnamed.updateState
import unnamed.viewBinding

class EmvFragment : PresenterFragment<EmvView, EmvPresenter>(R.layout.login_emv_fragment), EmvView {

    override val presenter: EmvPresenter by inject()
    private val binding by viewBinding(LoginEmvFragmentBinding::bind)
    /**
     * Holds the watcher added by the latest setupInput so the next call can remove it before
     * adding a new one; without that, each resume would stack another watcher and every change
     * would reach the presenter several times.
     */
    private var inputWatcher: TextWatcher? = null

    private fun EmvInstruction.toViewItem(): BaseItem<*> {
        return when (this) {
            is EmvInstruction.Header -> EmvTitleItem(this)
            is EmvInstruction.Step -> EmvStepItem(this)
        }
    }

    private fun showFallback() {
        // A missing bundle or key counts as false, which hides the fallback control and leaves no
        // click listener on it.
        val withFallback = arguments?.getBoolean(PARAM_WITH_FALLBACK) ?: false
        binding.fallbackEmv.isGone = withFallback.not()
        if (withFallback) {
            binding.fallbackEmv.setOnClickListener {
                activity?.hideKeyboard()
                presenter.onFallbackClicked()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setupInput() {
        val type = EmvType.fromValue(arguments?.getString(PARAM_TYPE))
        val challenge = arguments?.getString(PARAM_CHALLENGE)
        presenter.init(type, challenge)
        inputWatcher?.let { binding.emvInput.removeTextChangedListener(it) }
        binding.emvInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // No-op
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // No-op
            }

            override fun afterTextChanged(s: Editable?) {
                presenter.onInputChanged(s.toString())
            }
        }.also { inputWatcher = it })
        binding.emvInput.onImeAction {
            onValidationPerformed()
        }
        binding.emvInput.isFocusable = true
        binding.validateButton.setOnClickListener {
            onValidationPerformed()
        }
        activity?.showKeyboard()
    }

    private fun onValidationPerformed() {
        val text = binding.emvInput.text
        // Nothing to validate while the input is empty
        if (text != null && text.isEmpty()) {
            return
        }
        // The keyboard is hidden only once the input is non-empty and validation goes ahead.
        activity?.hideKeyboard()
        presenter.validate(binding.emvInput.text.toString())
    }

    /**
     * The cast relies on the host that was checked in onAttach implementing LoginCallback.
     */
    override fun goBack() {
        (activity as LoginCallback).goBack()
    }

    /**
     * A null text is ignored; otherwise the message is set as the input layout's error and also
     * passed to announceError.
     */
    override fun showError(text: TextResource?) {
        text?.let {
            it.asString(requireContext()).let { stringError ->
                binding.emvInputLayout.error = stringError
                requireContext().announceError(stringError)
            }
        }
    }

    override fun showInstructions(items: List<EmvInstruction>) {
        binding.emvRecyclerView.isVisible = true
        // Each call builds a new adapter and replaces the previous one, so the recycler shows only
        // the latest instruction list.
        EntryAdapter<BaseItem<*>>().also { adapter ->
            binding.emvRecyclerView.adapter = adapter
            adapter.setItems(items.map { it.toViewItem() })
        }
    }

    override fun setSubmitEnabled(active: Boolean) {
        binding.validateButton.isEnabled = active

        // Besides the flag, updateState is given a lambda that sets the field's text to an empty
        // string.
        binding.emvInputLayout.updateState({ active }, { it?.setText("") })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is LoginCallback) {
            context
        } else {
            throw IllegalStateException("Parent activity shall implement LoginCallback")
        }
    }

    override fun onResume() {
        super.onResume()
        showFallback()
        setupInput()
    }

    /**
     * The title and retry arguments are not used; only the message is shown, falling back to
     * login_emv_error when it is null.
     */
    override fun showError(title: TextResource?, message: TextResource?, retry: (() -> Unit)?) {
        showError(message ?: LabelFactory.create(R.string.login_emv_error))
    }

    override fun showLoading() {
        binding.validateButton.isEnabled = false
        binding.emvLoader.isVisible = true
    }

    override fun showMessage(message: TextResource) {
        binding.emvMessage.isVisible = true
        binding.emvMessage.text = message.asString(requireContext())
    }

    companion object {
        private const val PARAM_TYPE = "TYPE"
        private const val PARAM_WITH_FALLBACK = "WITH_FALLBACK"
        private const val PARAM_CHALLENGE = "CHALLENGE"

        /**
         * A null withFallBack is stored as false, while a null challenge is stored as is and read
         * back as null by setupInput.
         */
        fun newInstance(withFallBack: Boolean?, type: String, challenge: String?) = EmvFragment().apply {
            arguments = bundleOf(
                PARAM_WITH_FALLBACK to (withFallBack ?: false),
                PARAM_TYPE to type,
                PARAM_CHALLENGE to challenge
            )
        }
    }
}
