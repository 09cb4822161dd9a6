/*
 * Builds the quote form for an international transfer and asks WiseQuoteUseCase for a quote of the
 * amount typed, in euros. The chosen currency lives in the use case: the currency list is opened
 * from here, and on return onActivityResult reads the selection back into the button label. Quote
 * requests run on the io scheduler, their result is written on the main thread, and every
 * subscription is cleared when the activity is destroyed.
 */
package fr.lantabex.pulsar.transfer.ui.wise.quote

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import fr.lantabex.pulsar.sdk.domain.model.amount.Amount
import fr.lantabex.pulsar.sdk.ui.AbstractActivity
import fr.lantabex.pulsar.transfer.ui.common.buildScreen
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject
import unnamed.R
import unnamed.TransferNavigator
import unnamed.WiseQuoteUseCase

/** The quote of an international transfer: the amount in euros, the currency chosen (WiseCurrencyListActivity) and the bank's quote. */
class WiseQuoteActivity : AbstractActivity() {

    private val useCase: WiseQuoteUseCase by inject()
    private val disposables = CompositeDisposable()
    private lateinit var currency: MaterialButton
    private lateinit var quote: TextView

    override fun setUpContent(savedInstanceState: Bundle?) {
        buildScreen {
            title(textRes = R.string.transfer_wise_title)
            val amount = field(R.id.transferWiseAmount, R.string.transfer_error_amount, InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
            currency = button(R.id.transferWiseCurrency, R.string.transfer_wise_currency) {
                TransferNavigator.INSTANCE.openWiseCurrencyList(this@WiseQuoteActivity)
            }
            quote = text(R.id.transferWiseQuote)
            button(R.id.transferWiseQuoteButton, R.string.transfer_validate) {
                val value = amount.text.toString().replace(',', '.').toDoubleOrNull()
                // Nothing is sent unless the amount parses to a positive number and a currency is
                // chosen; "12,5" becomes 12.5 after the comma swap, while "abc" gives null and is
                // dropped.
                if (value == null || value <= 0.0 || useCase.selectedCurrency == null) return@button
                disposables.add(useCase.quote(Amount(value, "EUR")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ q ->
                        quote.text = listOfNotNull(q.targetAmount?.let { "${it.value} ${it.currencyCode}" }, q.rate?.let { "1 EUR = $it" },
                            q.fee?.let { "${it.value} ${it.currencyCode}" }).joinToString("\n")
                    }, { displayThrowableError(it, null, null, null) }))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        useCase.selectedCurrency?.let { currency.text = "${it.code} - ${it.name}" }
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }
}
