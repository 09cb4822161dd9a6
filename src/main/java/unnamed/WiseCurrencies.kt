package unnamed

import android.widget.TextView
import fr.lantabex.pulsar.sdk.domain.model.amount.Amount
import fr.lantabex.pulsar.transfer.data.TransferRepository
import fr.lantabex.pulsar.transfer.data.WiseQuoteBapi
import io.reactivex.Single
import java.util.Currency
import java.util.Locale

/** A currency Wise transfers to: its ISO code, its name, and whether it is among the most used. */
data class CurrencyUI(val code: String, val name: String, val isPrimary: Boolean)

/** A row of the currency list: a section title or a currency. */
sealed class CurrencyItemModel {
    data class Header(val titleRes: Int) : CurrencyItemModel()
    data class Item(val currency: CurrencyUI) : CurrencyItemModel()
}

/** The text of a section title of the currency list. */
data class SectionHeaderText(val titleRes: Int)

/** A section title row of the currency list. */
class SectionHeader(text: SectionHeaderText) :
    BaseItem<CurrencyItemModel>(CurrencyItemModel.Header(text.titleRes), R.layout.transfer_currency_section_item) {

    override fun bind(holder: ViewHolder) {
        holder.itemView.requireViewById<TextView>(R.id.transferCurrencySectionTitle).setText((model as CurrencyItemModel.Header).titleRes)
    }
}

/** A currency row of the currency list; a tap gives the currency to onClick. */
class CurrencyItem(private val currency: CurrencyUI, private val onClick: (CurrencyUI) -> Unit) :
    BaseItem<CurrencyItemModel>(CurrencyItemModel.Item(currency), R.layout.transfer_currency_item) {

    override fun bind(holder: ViewHolder) {
        holder.itemView.requireViewById<TextView>(R.id.transferCurrencyCode).text = currency.code
        holder.itemView.requireViewById<TextView>(R.id.transferCurrencyName).text = currency.name
        holder.itemView.setOnClickListener { onClick(currency) }
    }
}

/** The empty states of the currency list: its title, text and image. */
enum class CurrencyListInfo(val titleRes: Int, val infoRes: Int, val imageRes: Int) {
    TRANSFER_WISE_CURRENCY_LIST(
        R.string.transfer_wise_currency_empty_title,
        R.string.transfer_wise_currency_empty_info,
        R.drawable.placeholder
    )
}

/**
 * The international transfer with Wise: the currencies it goes to (the most used first), the one
 * chosen, and the quote of the bank for an amount in euros.
 */
class WiseQuoteUseCase(private val repository: TransferRepository) {

    /** The currency chosen for the transfer, null before a choice. */
    var selectedCurrency: CurrencyUI? = null
        private set

    fun getAllCurrencies(): List<CurrencyUI> =
        (PRIMARY.map { currency(it, true) } + SECONDARY.map { currency(it, false) })

    fun filterPrimary(currencies: List<CurrencyUI>, searchText: String): List<CurrencyUI> =
        currencies.filter { it.isPrimary && it.matches(searchText) }

    fun filterSecondary(currencies: List<CurrencyUI>, searchText: String): List<CurrencyUI> =
        currencies.filter { !it.isPrimary && it.matches(searchText) }

    fun selectCurrency(currency: CurrencyUI) {
        selectedCurrency = currency
    }

    /** The quote of the bank for sending this amount to the chosen currency. */
    fun quote(amount: Amount): Single<WiseQuoteBapi> =
        repository.getWiseQuote(amount, checkNotNull(selectedCurrency) { "No currency chosen" }.code)

    private fun CurrencyUI.matches(text: String): Boolean =
        text.isBlank() || code.contains(text.trim(), ignoreCase = true) || name.contains(text.trim(), ignoreCase = true)

    private fun currency(code: String, primary: Boolean) =
        CurrencyUI(code, Currency.getInstance(code).getDisplayName(Locale.FRANCE).replaceFirstChar { it.uppercase() }, primary)

    private companion object {
        val PRIMARY = listOf("USD", "GBP", "CHF")
        val SECONDARY = listOf("CAD", "JPY", "MAD")
    }
}
