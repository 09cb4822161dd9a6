/*
 * Takes a phone number typed by hand. It keeps only the digits and plus signs, rejects anything
 * shorter than ten characters, and otherwise submits the number to the transfer creation use case
 * as the recipient before closing with RESULT_OK.
 */
package fr.lantabex.pulsar.transfer.ui.ptopnewpayee

import android.app.Activity
import android.os.Bundle
import android.text.InputType
import fr.lantabex.pulsar.sdk.ui.AbstractActivity
import fr.lantabex.pulsar.transfer.ui.common.buildScreen
import org.koin.android.ext.android.inject
import unnamed.AccountModel
import unnamed.R
import unnamed.RecipientIdentifier
import unnamed.RecipientType
import unnamed.TransferCreationUseCase

/** A phone number typed by hand as the recipient of a transfer to a phone number; RESULT_OK once given. */
class TransferPtoPNewPayeeActivity : AbstractActivity() {

    private val useCase: TransferCreationUseCase by inject()

    override fun setUpContent(savedInstanceState: Bundle?) {
        buildScreen {
            title(textRes = R.string.transfer_ptop_credit_payee_description)
            val phone = field(R.id.transferPtoPPhone, R.string.transfer_ptop_phone, InputType.TYPE_CLASS_PHONE)
            button(R.id.transferPtoPPhoneValidate, R.string.transfer_validate) {
                // Spaces, dashes and dots are dropped, so "06 12-34.56 78" becomes "0612345678".
                val number = phone.text.toString().filter { it.isDigit() || it == '+' }
                // The "+" counts toward the length, so "+3361234" (8 characters) is refused and
                // the error is shown on the field.
                if (number.length < 10) {
                    phone.error = getString(R.string.transfer_ptop_phone_error)
                    return@button
                }
                // The number fills the name, the phone number and the short name. The identifier
                // carries the phone type with an empty value.
                useCase.submitTransfer(AccountModel(name = number, phoneNumber = number, shortName = number,
                    recipientIdentifier = RecipientIdentifier(RecipientType.PHONE_NUMBER.value, "")))
                // The use case already holds the recipient when the calling screen gets RESULT_OK.
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }
}
