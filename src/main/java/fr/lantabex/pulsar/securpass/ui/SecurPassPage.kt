/*
 * Two screen helpers for SecurPass pages. showPage fills a securpass_message layout from string
 * resource ids and binds up to three buttons from label-and-action pairs. startEnrolment asks the
 * intent delegate for the enrolment intent on the io scheduler, then starts it from the main
 * thread. It returns the Disposable so the caller can cancel the request.
 */
package fr.lantabex.pulsar.securpass.ui

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.android.material.button.MaterialButton
import fr.lantabex.pulsar.sdk.domain.model.securpass.EnrolmentOriginType
import fr.lantabex.pulsar.sdk.domain.model.securpass.ProcessContextType
import fr.lantabex.pulsar.securpass.R
import io.reactivex.disposables.Disposable
import unnamed.ActivityIntentDelegate
import unnamed.Scheduler

/** Fills a page of the securpass_message layout: its title, text and buttons (a null label hides the button). */
internal fun View.showPage(
    title: Int,
    text: Int,
    first: Pair<Int, () -> Unit>,
    second: Pair<Int, () -> Unit>? = null,
    third: Pair<Int, () -> Unit>? = null
) {
    requireViewById<TextView>(R.id.messageTitle).setText(title)
    requireViewById<TextView>(R.id.messageText).setText(text)
    // Pairs each button view id with its matching optional label and action.
    listOf(R.id.messageFirstButton to first, R.id.messageSecondButton to second, R.id.messageThirdButton to third).forEach { (id, button) ->
        requireViewById<MaterialButton>(id).apply {
            // A button shows only when its pair is present, so with only first given, the second
            // and third buttons are hidden.
            isVisible = button != null
            // The label and listener are set only for a present pair, so a hidden button keeps
            // whatever label and listener it had.
            button?.let { (label, action) ->
                setText(label)
                setOnClickListener { action() }
            }
        }
    }
}

/** Opens the SecurPass enrolment from this screen (through the app's intent delegate). */
internal fun Activity.startEnrolment(
    delegate: ActivityIntentDelegate,
    schedulers: Scheduler,
    origin: EnrolmentOriginType = EnrolmentOriginType.DEFAULT,
    context: ProcessContextType = ProcessContextType.UNKNOWN
): Disposable =
    delegate.createEnrolmentIntent(this, origin, context)
        .subscribeOn(schedulers.io())
        .observeOn(schedulers.mainThread())
        .subscribe({ startActivity(it) }, { })
