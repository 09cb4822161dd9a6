/*
 * Lets the customer add a payee by hand: holder name, IBAN and an optional nickname. The typed
 * IBAN is normalised, repaired when it is invalid, and checked again before anything is sent. When
 * the extra flag is set, the IBAN field starts with the IBAN held by the creation use case.
 * addPayee runs on the io scheduler and delivers its result on the main thread. Success resets the
 * creation use case and closes the screen with RESULT_OK; failure re-enables the button and shows
 * the error. Pending calls are cleared in onDestroy.
 */
package fr.lantabex.pulsar.transfer.ui.newpayee

import android.app.Activity
import android.os.Bundle
import com.google.android.material.button.MaterialButton
import fr.lantabex.pulsar.sdk.ui.AbstractActivity
import fr.lantabex.pulsar.transfer.ui.common.buildScreen
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject
import unnamed.PayeeCreationUseCase
import unnamed.PayeeUseCase
import unnamed.R
import unnamed.Validators

/**
 * The addition of a payee by hand: holder name, IBAN (pre-filled with the one read when
 * TRANSFER_INTENT_PAYEE_PRE_FILLED_IBAN is set) and nickname; the IBAN is checked, then the bank adds the
 * payee and the screen closes with RESULT_OK.
 */
class NewPayeeActivity : AbstractActivity() {

    private val payeeUseCase: PayeeUseCase by inject()
    private val payeeCreationUseCase: PayeeCreationUseCase by inject()
    /**
     * Holds the addPayee subscription so that onDestroy can clear it.
     */
    private val disposables = CompositeDisposable()

    override fun setUpContent(savedInstanceState: Bundle?) {
        // Declared before the builder so the click lambda can disable and re-enable the button
        // that button() returns.
        lateinit var add: MaterialButton
        buildScreen {
            title(textRes = R.string.transfer_payee_add_manual)
            val name = field(R.id.transferNewPayeeName, R.string.transfer_new_payee_name)
            val iban = field(R.id.transferNewPayeeIban, R.string.transfer_new_payee_iban)
            val nickname = field(R.id.transferNewPayeeNickname, R.string.transfer_new_payee_nickname)
            if (intent.getBooleanExtra("TRANSFER_INTENT_PAYEE_PRE_FILLED_IBAN", false)) {
                // A null detectedIban leaves the field empty instead of showing the text "null".
                iban.setText(payeeCreationUseCase.detectedIban?.formatted().orEmpty())
            }
            add = button(R.id.transferNewPayeeAdd, R.string.transfer_payee_add) {
                // Spaces are removed and the text is upper-cased, so "fr12 ab34" becomes
                // "FR12AB34".
                val entered = iban.text.toString().replace(" ", "").uppercase()
                // repairIban is tried only when the normalised text is invalid. It may return
                // null, and that null is rejected below.
                val typed = if (Validators.ibanValidator.isValid(entered)) entered else Validators.ibanValidator.repairIban(entered)
                // A blank name, a null repair or a repaired IBAN that is still invalid all stop
                // here, and the error is set on the IBAN field.
                if (name.text.isNullOrBlank() || typed == null || !Validators.ibanValidator.isValid(typed)) {
                    iban.error = getString(R.string.transfer_new_payee_iban_error)
                    return@button
                }
                // Disabled while the call runs so that repeated taps cannot send it twice; the
                // error callback enables it again.
                add.isEnabled = false
                // The name is trimmed and the normalised IBAN is sent. A blank nickname is sent as
                // null.
                disposables.add(payeeUseCase.addPayee(name.text.toString().trim(), typed, nickname.text?.toString()?.takeIf(String::isNotBlank))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Resets the creation use case, the source of the pre-filled IBAN, before
                        // the screen closes with RESULT_OK.
                        payeeCreationUseCase.reset()
                        setResult(Activity.RESULT_OK)
                        finish()
                    }, {
                        add.isEnabled = true
                        displayThrowableError(it, null, null, null)
                    }))
            }
        }
    }

    override fun onDestroy() {
        // Clearing disposes the pending call, so its callbacks no longer reach this finished
        // activity.
        disposables.clear()
        super.onDestroy()
    }
}
