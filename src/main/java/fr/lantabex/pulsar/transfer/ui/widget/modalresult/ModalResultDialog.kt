/*
 * Shows a non-cancelable modal that opens in a loading state titled from its arguments and later
 * reveals a result with optional detail text, an action button and an optional link button. The
 * companion show stores the title and shows the dialog, onViewCreated binds the views and starts
 * the loader, and showResult then hands the title and formatted message to the loader together
 * with a callback that forwards hideLoader or dismissModal to the injected presenter and binds the
 * detail and buttons.
 */
package fr.lantabex.pulsar.transfer.ui.widget.modalresult

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import fr.lantabex.pulsar.transfer.R
import fr.lantabex.pulsar.ui.widget.ContentLoadingProgressBar
import unnamed.GenericErrorDialog
import org.koin.core.context.GlobalContext
import unnamed.ModalButton
import unnamed.ModalResultPresenter
import unnamed.format

class ModalResultDialog : GenericErrorDialog(), ModalResultPresenter {

    /**
     * Assigned in onViewCreated; reading any of these earlier throws
     * UninitializedPropertyAccessException, so showResult and its helpers need the view to exist
     * first.
     */
    private lateinit var informationDetailText: TextView
    private lateinit var actionButton: Button
    private lateinit var linkButton: Button
    private lateinit var dialogLoader: ContentLoadingProgressBar

    // Presenter calls of this dialog are forwarded to this injected instance
    private val presenter: ModalResultPresenter = GlobalContext.get()
        .get<ModalResultPresenter>()

    companion object {
        // The title goes under KEY_TITLE, which onViewCreated reads back; the dialog is returned
        // even when it was not shown.
        fun show(parentActivity: AppCompatActivity, title: String): ModalResultDialog {
            return ModalResultDialog().apply {
                arguments = bundleOf(
                    "KEY_TITLE" to title
                )
                // While the parent activity is finishing, no fragment transaction is made and the
                // returned instance stays unattached.
                if (!parentActivity.isFinishing)
                    show(parentActivity.supportFragmentManager, "MessageDialog")
            }
        }
    }

    private fun bindResult(
        detail: String?,
        button: ModalButton,
        linkButton: ModalButton?
    ) {
        // A null detail leaves the detail text's visibility unchanged.
        detail?.showDetailText()
        bindActionButton(button)
        bindLinkButton(linkButton)
        animateContent()
    }

    private fun bindActionButton(button: ModalButton) {
        actionButton.visibility = View.VISIBLE
        actionButton.text = button.label
        actionButton.setOnClickListener {
            button.action()
        }
    }

    private fun String.showDetailText() {
        informationDetailText.visibility = View.VISIBLE
        informationDetailText.text = this
    }

    /**
     * A null description makes the link button GONE, so it takes no layout space; otherwise its
     * label and click action come from the description.
     */
    private fun bindLinkButton(buttonLinkDescription: ModalButton?) {
        if (buttonLinkDescription == null) {
            linkButton.visibility = View.GONE
        } else {
            linkButton.visibility = View.VISIBLE
            linkButton.text = buttonLinkDescription.label
            linkButton.setOnClickListener {
                buttonLinkDescription.action()
            }
        }
    }

    /**
     * One fade-in animation is loaded and started on both the action button and the detail text;
     * the link button is not animated.
     */
    private fun animateContent() {
        AnimationUtils.loadAnimation(context, R.anim.modal_result_fade_in).also {
            actionButton.startAnimation(it)
            informationDetailText.startAnimation(it)
        }
    }

    /**
     * Call only after onViewCreated. The title defaults to empty, and the message is formatted
     * only when non-null.
     */
    fun showResult(
        showLoader: Boolean,
        title: String = "",
        message: String? = null,
        detail: String? = null,
        button: ModalButton,
        linkButton: ModalButton? = null
    ) {
        // One lambda, so both loader branches bind the same detail and buttons after their own
        // presenter call.
        val displayResultAction = {
            bindResult(
                detail,
                button,
                linkButton
            )
        }

        // The loader shows the result first, the detail and buttons come after it
        if (showLoader) {
            dialogLoader.showResultWithLoader(
                title,
                message?.format()
            ) {
                // Goes through the override below to the presenter before the result views are
                // bound.
                hideLoader()

                displayResultAction()
            }
        } else {
            dialogLoader.showResultWithoutLoader(
                title,
                message?.format()
            ) {
                dismissModal()

                displayResultAction()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.ModalResultDialogTheme)

        // Back presses and outside touches do not dismiss the dialog.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.modal_result_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val modalResultContainer = view.findViewById<ConstraintLayout>(R.id.modalResultContainer)
        informationDetailText = view.requireViewById(R.id.modalResultInformationDetail)
        actionButton = view.requireViewById(R.id.modalResultActionButton)
        linkButton = view.requireViewById(R.id.modalResultLinkButton)
        dialogLoader = view.requireViewById(R.id.modalResultLoader)

        // A missing argument bundle or key falls back to an empty title.
        val title = arguments?.getString("KEY_TITLE") ?: ""
        dialogLoader.startLoading(title)
    }

    /**
     * All three presenter methods only delegate to the Koin-provided instance.
     */
    override fun hideLoader() = presenter.hideLoader()
    override fun dismissModal() = presenter.dismissModal()
    override fun showLoader() = presenter.showLoader()
}
