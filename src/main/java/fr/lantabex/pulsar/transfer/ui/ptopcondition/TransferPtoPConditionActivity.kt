/*
 * Shows the description of the service, a button for the terms themselves and a button that enrols
 * the customer. The enrolment runs on the io scheduler and returns to the main thread. On success
 * the transfer form may open, depending on an extra, and this screen then closes with RESULT_OK.
 * On failure the error is shown and the screen stays open so the customer can tap again.
 */
package fr.lantabex.pulsar.transfer.ui.ptopcondition

import android.app.Activity
import android.os.Bundle
import fr.lantabex.pulsar.sdk.ui.AbstractActivity
import fr.lantabex.pulsar.transfer.ui.common.buildScreen
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject
import unnamed.PaylibEnrollmentUseCase
import unnamed.R
import unnamed.TransferNavigator

/**
 * The terms of the Paylib transfers to accept before the enrolment; once accepted the bank enrols the
 * customer and, when TRANSFER_INTENT_PTOP_MAKE_TRANSFER_AFTER_ENROLLMENT is set, the transfer form opens.
 */
class TransferPtoPConditionActivity : AbstractActivity() {

    private val useCase: PaylibEnrollmentUseCase by inject()
    private val disposables = CompositeDisposable()

    override fun setUpContent(savedInstanceState: Bundle?) {
        buildScreen {
            title(textRes = R.string.transfer_paylib_conditions)
            text(textRes = R.string.transfer_paylib_activation_description)
            button(R.id.transferPaylibConditionRead, R.string.transfer_paylib_conditions) {
                // Opens the detail of the terms over this screen, which stays open.
                TransferNavigator.INSTANCE.openPtoPConditionDetail(this@TransferPtoPConditionActivity)
            }
            button(R.id.transferPaylibConditionAccept, R.string.transfer_paylib_activate) { enroll() }
        }
    }

    private fun enroll() {
        disposables.add(useCase.enroll().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            // The transfer form is started before finish, so it opens in place of this screen.
            if (intent.getBooleanExtra("TRANSFER_INTENT_PTOP_MAKE_TRANSFER_AFTER_ENROLLMENT", false)) {
                TransferNavigator.INSTANCE.openPtoPCreation(this)
            }
            // RESULT_OK is set whether or not the transfer form was opened.
            setResult(Activity.RESULT_OK)
            finish()
        }, { displayThrowableError(it, null, null, null) }))
    }

    override fun onDestroy() {
        // Disposes an enrolment still in flight.
        disposables.clear()
        super.onDestroy()
    }
}
