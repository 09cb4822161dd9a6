/*
 * Shows the enrolled phone number, which is read at once from the use case's user, and offers
 * three buttons. The first opens the choice of the debit account, the second deletes the user's
 * data and the third closes. The deletion runs on the io scheduler; it closes the screen with
 * RESULT_OK on success and shows the error otherwise, leaving the screen open. The done button
 * also closes with RESULT_OK.
 */
package fr.lantabex.pulsar.transfer.ui.ptopaccountsettings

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
 * The Paylib account settings: the phone number enrolled, the choice of the account and the deletion
 * of the Paylib data; after an enrolment (TRANSFER_INTENT_PTOP_ACCOUNT_SETTINGS_IS_ENROLLMENT) it closes with RESULT_OK.
 */
class TransferPtoPAccountSettingsActivity : AbstractActivity() {

    private val useCase: PaylibEnrollmentUseCase by inject()
    private val disposables = CompositeDisposable()

    override fun setUpContent(savedInstanceState: Bundle?) {
        buildScreen {
            title(textRes = R.string.transfer_paylib_account_settings)
            // Read synchronously while the screen is built, so it shows the phone number the use
            // case holds at that moment.
            text(R.id.transferPaylibPhone).text = useCase.getUser().phone
            button(R.id.transferPaylibAccount, R.string.transfer_ptop_label_for_debit_account) {
                // Opens the eligible-account list without closing this screen.
                TransferNavigator.INSTANCE.openPtoPEligibleAccounts(this@TransferPtoPAccountSettingsActivity)
            }
            button(R.id.transferPaylibDeleteData, R.string.transfer_paylib_delete_data) {
                // Only success finishes the screen; on error the customer stays here and may tap
                // the button again.
                disposables.add(useCase.deleteUserData().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ finishWith(Activity.RESULT_OK) }, { displayThrowableError(it, null, null, null) }))
            }
            button(R.id.transferPaylibDone, R.string.ok) { finishWith(Activity.RESULT_OK) }
        }
    }

    /**
     * Sets the result before finish so that the calling screen receives it.
     */
    private fun finishWith(result: Int) {
        setResult(result)
        finish()
    }

    override fun onDestroy() {
        // Disposes a deletion still in flight.
        disposables.clear()
        super.onDestroy()
    }
}
