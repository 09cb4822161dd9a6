/*
 * Loads one payee by the PAYEE_REFERENCE extra and shows its known details as lines of text. The
 * lookup runs on the io scheduler and comes back on the main thread; an error is shown by the base
 * activity. The close button returns RESULT_OK whether or not the load succeeded.
 */
package fr.lantabex.pulsar.transfer.ui.payeeupdate

import android.app.Activity
import android.os.Bundle
import fr.lantabex.pulsar.sdk.ui.AbstractActivity
import fr.lantabex.pulsar.transfer.ui.common.buildScreen
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject
import unnamed.PayeeUseCase
import unnamed.R
import unnamed.Validators

/** A payee (extra PAYEE_REFERENCE) as the bank keeps it: its holder, IBAN and bank; the screen closes with RESULT_OK. */
class PayeeUpdateActivity : AbstractActivity() {

    private val payeeUseCase: PayeeUseCase by inject()
    private val disposables = CompositeDisposable()

    override fun setUpContent(savedInstanceState: Bundle?) {
        buildScreen {
            title(textRes = R.string.transfer_edit)
            val details = text(R.id.transferPayeeUpdateDetails)
            button(R.id.transferPayeeUpdateClose, R.string.ok) {
                setResult(Activity.RESULT_OK)
                finish()
            }
            // A missing extra becomes an empty reference, which is still sent to getPayee.
            disposables.add(payeeUseCase.getPayee(intent.getStringExtra("PAYEE_REFERENCE").orEmpty())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ payee ->
                    details.text = listOf(payee.name, Validators.ibanValidator.format(payee.iban), payee.bic, payee.bankName).filter { !it.isNullOrEmpty() }.joinToString("\n")
                }, { displayThrowableError(it, null, null, null) }))
        }
    }

    override fun onDestroy() {
        // Disposes the pending lookup so its callback does not touch the finished activity.
        disposables.clear()
        super.onDestroy()
    }
}
