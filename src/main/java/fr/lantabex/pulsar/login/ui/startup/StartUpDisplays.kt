package fr.lantabex.pulsar.login.ui.startup

import fr.lantabex.pulsar.sdk.ui.BaseActivity
import unnamed.AppConfig
import unnamed.GenericDisplayable
import unnamed.GenericErrorDialog
import unnamed.JoinedTextResource
import unnamed.MessageDialog
import unnamed.MessageDialogConfig
import unnamed.TextResource

/** The app's configuration and session, as the screen's base holds it. */
val BaseActivity.appConfig: AppConfig
    get() = sessionState

/**
 * Shows a message with its title, illustration and buttons. The actions run on this screen; the
 * micro label (an error code, a detail) is shown under the message. The message can't be
 * cancelled: it goes away only through its buttons, so a message without a negative action
 * (a mandatory update) can't be dismissed at all.
 */
fun BaseActivity.displayGenericMessage(
    title: TextResource?,
    message: TextResource?,
    illustration: Int?,
    positiveCallback: (GenericDisplayable.() -> Unit)? = null,
    positiveLabel: TextResource? = null,
    negativeCallback: (GenericDisplayable.() -> Unit)? = null,
    microLabel: TextResource? = null
) {
    val text = if (microLabel == null) message else JoinedTextResource("\n\n", listOf(message, microLabel))
    val config = MessageDialogConfig(
        title, text, illustration,
        positiveCallback?.let { action -> { _: GenericErrorDialog -> action(this) } }, positiveLabel,
        negativeCallback?.let { action -> { _: GenericErrorDialog -> action(this) } }, null
    )
    MessageDialog.show(this, config).isCancelable = false
}
