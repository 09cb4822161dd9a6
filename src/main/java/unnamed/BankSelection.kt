package unnamed

import androidx.core.view.ViewCompat
import android.widget.RadioButton
import android.widget.TextView
import fr.lantabex.pulsar.login.ui.login.bankselection.adapters.BankEntry
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.resolve

/** What the bank choice shows: the banks (those of the saved users first) once they are read. */
sealed class BankSelectionState {
    object Loading : BankSelectionState()

    /** isValid: a bank is chosen, so the choice can be confirmed. */
    data class Content(
        val lastUsedBankEntries: List<BankEntry>,
        val otherBankEntries: List<BankEntry>,
        val isValid: Boolean
    ) : BankSelectionState()
}

/**
 * The bank choice of the login: the app's banks, those of the users saved on this device first.
 * Confirming goes on with the login at the chosen bank, or opens its web site when the bank is
 * served in the browser.
 */
class BankSelectionPresenter(
    scheduler: Scheduler,
    private val config: AppConfig,
    private val loginUserManager: LoginUserManager,
    private val loginUseCase: LoginUseCase
) : BasePresenter<CardActionsView>(scheduler) {

    private var selectedBank: String? = null

    override fun start() {
        super.start()
        view.showCardDetails(BankSelectionState.Loading)
        render()
    }

    fun selectBank(bankEntryId: String) {
        selectedBank = bankEntryId
        render()
    }

    fun onConfirmClicked() {
        val bank = config.banks.firstOrNull { it.entityCode == selectedBank } ?: return
        val webSite = bank.anonymousBaseUrl
        if (bank.isRedirectToBrowser && webSite != null) {
            view.showMessage(webSite)
        } else {
            loginUseCase.selectBank(bank.entityCode)
        }
    }

    private fun render() {
        val usedCodes = loginUserManager.getUsers().mapNotNull { it.bankCode }.toSet()
        val entries = config.banks.map { BankEntry(it.entityCode, it.name, it.entityCode == selectedBank) }
        view.showCardDetails(
            BankSelectionState.Content(
                entries.filter { it.bankEntryId in usedCodes },
                entries.filterNot { it.bankEntryId in usedCodes },
                selectedBank != null
            )
        )
    }
}

/** A row of the bank choice. */
sealed class BankSelectionItem(model: Any, layoutRes: Int) : BaseItem<Any>(model, layoutRes)

/** A section title of the bank choice. */
class SectionTitleItem(private val title: TextResource) : BankSelectionItem(title, R.layout.login_bank_section_item) {
    override fun bind(holder: ViewHolder) {
        ViewCompat.requireViewById<TextView>(holder.itemView, R.id.login_bank_section_title).text = title.resolve(holder.context)
    }
}

/** A bank of the bank choice; a tap chooses it. */
class BankEntryItem(private val entry: BankEntry, private val onClick: (BankEntry) -> Unit) :
    BankSelectionItem(entry, R.layout.login_bank_entry_item) {
    override fun bind(holder: ViewHolder) {
        val button = ViewCompat.requireViewById<RadioButton>(holder.itemView, R.id.login_bank_entry)
        button.text = entry.name
        button.isChecked = entry.isSelected
        button.setOnClickListener { onClick(entry) }
    }
}
