package unnamed

import androidx.annotation.DrawableRes
import fr.lantabex.pulsar.accounts.ui.legalcapacity.AggregationDestination
import fr.lantabex.pulsar.accounts.ui.product.cardincur.CardItem
import fr.lantabex.pulsar.accounts.ui.product.globaloperation.OperationType
import fr.lantabex.pulsar.sdk.domain.model.amount.Amount
import java.io.File

// ---- feedback ----

/** A screen that shows messages and errors in place of its content. */
interface FeedbackView {
    fun showMessage(
        title: TextResource,
        message: TextResource,
        @DrawableRes illustration: Int?,
        buttonLabel: TextResource?,
        action: (() -> Unit)?,
        secondaryLabel: TextResource?,
        secondaryAction: (() -> Unit)?
    )

    fun showError(throwable: Throwable, title: TextResource?, message: TextResource?, action: (() -> Unit)?)

    /** Java forms of the default arguments (a mask bit set leaves that argument out). */
    object DefaultImpls {
        @JvmStatic
        fun showMessage(
            view: FeedbackView, title: TextResource, message: TextResource, illustration: Int?, buttonLabel: TextResource?,
            action: (() -> Unit)?, secondaryLabel: TextResource?, secondaryAction: (() -> Unit)?, mask: Int, marker: Any?
        ) = view.showMessage(
            title, message,
            if (mask and 4 != 0) null else illustration,
            if (mask and 8 != 0) null else buttonLabel,
            if (mask and 16 != 0) null else action,
            if (mask and 32 != 0) null else secondaryLabel,
            if (mask and 64 != 0) null else secondaryAction
        )

        @JvmStatic
        fun showError(
            view: FeedbackView, throwable: Throwable, title: TextResource?, message: TextResource?, action: (() -> Unit)?,
            mask: Int, marker: Any?
        ) = view.showError(
            throwable,
            if (mask and 2 != 0) null else title,
            if (mask and 4 != 0) null else message,
            if (mask and 8 != 0) null else action
        )
    }
}

// ---- incur (card outstanding of an account) ----

/** A row of the card outstanding screen. */
sealed class IncurItem {
    data class Header(val title: TextResource) : IncurItem()
    data class Entry(
        val cardId: String,
        val cardName: String,
        @DrawableRes val cardIcon: Int,
        val cardNumber: TextResource,
        val description: String?,
        val flag: String,
        val amount: FormattedAmount,
        val monthType: MonthType,
        val sectionTitle: TextResource,
        val hasFooter: Boolean
    ) : IncurItem()
}

interface IncurView : FeedbackView {
    fun showItems(items: List<IncurItem>)
}

/** The card outstanding presenter as its Koin definition names it. */
interface IncurContract : PresenterBase<IncurView>

interface IncurPresenterContract : IncurContract

// ---- card outstanding for a period ----

/** A row of a card's transactions: a date header or a transaction. */
sealed interface ListItem : PageItem {
    data class Header(val dateHeader: TextResource) : ListItem
    data class Transaction(val row: TransactionRow) : ListItem
}

/** A transaction row: label, date and formatted amount. */
data class TransactionRow(val label: String, val date: String, val amount: FormattedAmount)

interface CardIncurView {
    fun showError()
    fun showEmpty()
    fun showTransactions(items: List<ListItem>)
    fun showCard(card: CardItem)
}

interface CardIncurContract : PresenterBase<CardIncurView>

// ---- global operation ----

/** A card operation as shown: card name, card label, amount, date and description. */
data class OperationItem(val name: String, val label: TextResource, val amount: AmountLabel, val date: String?, val description: String)

interface GlobalOperationView {
    fun showActions(actions: List<OperationType>)
    fun showOperation(operation: OperationItem)
    fun showError(throwable: Throwable)
}

interface GlobalOperationContract : PresenterBase<GlobalOperationView>

// ---- legal capacity ----

interface LegalCapacityView {
    fun setButtonLabel(label: Int)
    fun proceed()
    fun showIncapacityDialog(message: TextResource, title: TextResource)
    fun showCheckError()
}

interface LegalCapacityPresenterContract : PresenterBase<LegalCapacityView> {
    fun checkLegalCapacity(destination: AggregationDestination)
}

// ---- bank list ----

/** A row of the list of banks to link. */
sealed class BankListItem {
    data class Header @JvmOverloads constructor(val title: TextResource? = null) : BankListItem() {
        /** Java form of the default argument. */
        constructor(title: TextResource?, mask: Int, marker: Any?) : this(if (mask and 1 != 0) null else title)
    }

    data class BankItem(val code: Int, @DrawableRes val logo: Int, val name: TextResource) : BankListItem()
}

interface BankListView {
    fun showLoader()
    fun showBanks(banks: List<BankListItem>)
    fun showError()
    fun goBack()
}

/** The bank list presenter as its Koin definition names it. */
interface BankListContract : PresenterBase<BankListView>

interface BankListActions : BankListContract {
    fun loadBanks()
    fun onBack()
}

// ---- bank choices ----

interface BankChoicesView {
    fun showLoading(message: Int)
    fun hideLoading()
    fun showAccountsError()
    fun showSynchronizationSuccess()
    fun showSynchronizationError()
    fun showAccountChoices(accounts: List<Pair<AggregationProduct, Boolean>>)
    fun setDeferredDebitCardMode(enabled: Boolean)
    fun showNoChoice()
    fun showDeferredDebitCards(cards: List<AggregationProduct.Card>)
    fun showSynchronizing()
    fun close()
}

// ---- bank authentication ----

/** The bank login presenter as its screen sees it. */
interface TransferScreenState

interface AuthenticationContract : TransferScreenState {
    fun selectBank(connectionId: Int, name: String, logoId: Int)
    fun onDateFieldChanged(fieldName: String, fieldValue: java.time.LocalDate)
    fun onFieldChanged(fieldName: String, fieldValue: String)
    fun onStart()
    fun onRefresh()
}

/** A row of the bank login screen. */
sealed class DisplayModel {
    class BankModel(val name: String, val logo: Int?, val state: TextResource) : DisplayModel() {
        override fun equals(other: Any?): Boolean =
            other is BankModel && other.name == name && other.logo == logo && other.state == state

        override fun hashCode(): Int = java.util.Objects.hash(name, logo, state)

        companion object {
            /** Copy where each set bit of [mask] keeps the model's value (name, logo, state). */
            @JvmStatic
            fun `copy$default`(model: BankModel, name: String?, logo: Int?, state: TextResource?, mask: Int, marker: Any?): BankModel =
                BankModel(
                    if (mask and 1 != 0) model.name else name ?: model.name,
                    if (mask and 2 != 0) model.logo else logo,
                    if (mask and 4 != 0) model.state else state ?: model.state
                )
        }
    }

    data class ErrorModel(val message: TextResource) : DisplayModel()
    object SpacerModel : DisplayModel()
    data class PasswordModel(val name: String, val value: String) : DisplayModel()
    data class DropdownModel(val name: String, val value: String, val options: List<Pair<String, String>>) : DisplayModel()
    data class DateModel(val name: String, val value: String) : DisplayModel()
    data class OtherModel(val name: String, val value: String) : DisplayModel()
}

// ---- custom tabs ----

/** A custom tab being created, its accounts, and the tabs' order. */
interface CustomTabsUseCase {
    fun getTabs(): List<ViewFilter>
    fun canSave(): Boolean
    fun setName(name: String)
    fun getName(): String

    /** Saves the tab being created; completes once saved. */
    fun observeSaving(): io.reactivex.Completable

    /** Loads the tabs; completes once loaded. */
    fun observeLoading(): io.reactivex.Completable
    fun tabsCount(): Int
    fun saveOrder(ids: List<String>): io.reactivex.Completable
    fun getSelectedAccountIds(): List<String>
    fun saveSelectedAccountIds(ids: List<String>)
    fun getAccounts(): io.reactivex.Single<List<AccountSummary>>
}

interface CustomTabsCreationView {
    fun setTabs(tabs: List<ViewFilter>)
    fun setSaveEnabled(enabled: Boolean)
    fun setSaving(saving: Boolean, done: Boolean)
    fun setTitle(title: TextResource)
    fun setLoading(loaded: Boolean, animated: Boolean)

    object DefaultImpls {
        @JvmStatic
        fun setLoading(view: CustomTabsCreationView, loaded: Boolean, animated: Boolean, mask: Int, marker: Any?) =
            view.setLoading(loaded, if (mask and 2 != 0) true else animated)
    }
}

interface CustomTabsCreationContract : PresenterBase<CustomTabsCreationView> {
    fun onTextChanged(text: String)
    fun getName(): String
    fun observeTabs()
    fun observeLoading()
    fun updateTitle()
}

/** A tab in the reorder list: name, number of accounts, whether it can be moved. */
data class FilterItem(val name: TextResource, val count: TextResource, val isMovable: Boolean)

interface CustomTabsReorderView : GenericDisplayable {
    fun setSaveEnabled(enabled: Boolean)
    fun showFilters(filters: List<FilterItem>)
    fun setSaving(saving: Boolean)
}

interface CustomTabsReorderContract : PresenterBase<CustomTabsReorderView> {
    fun onItemMove(fromPosition: Int, toPosition: Int)
    fun saveOrder()
}

/** A row of the custom tab's account selection. */
abstract class CustomTabsItem

data class CustomTabsHeaderItem(val title: TextResource) : CustomTabsItem()

data class CustomTabsAccountItem(
    val id: String,
    val isChecked: Boolean,
    val taxSituation: TextResource?,
    val label: TextResource,
    val closingSoon: TextResource?,
    val balance: TextResource?
) : CustomTabsItem()

interface CustomTabsSelectionView {
    fun showItems(items: List<CustomTabsItem>)
    fun setValidateEnabled(enabled: Boolean)
    fun close()
}

interface CustomTabsSelectionPresenterContract : PresenterBase<CustomTabsSelectionView> {
    fun onAccountClicked(accountId: String)
    fun onOkClicked()
}

/** An account as the custom tabs list it. */
data class AccountSummary(
    val id: String?,
    val number: String?,
    val label: String?,
    val category: AccountCategory,
    val balance: Amount?,
    val creditDetails: String?,
    val closingDate: java.time.LocalDate? = null,
    val taxSituationDate: java.time.LocalDate? = null
)

/** Labels of the custom tabs' account rows. */
object CustomTabsAccountMapper {

    @JvmStatic
    fun isClosingSoonEnabled(accounts: List<AccountSummary>): Boolean = accounts.any { it.closingDate != null }

    @JvmStatic
    fun isTaxSituationDateEnabled(accounts: List<AccountSummary>): Boolean = accounts.any { it.taxSituationDate != null }

    @JvmStatic
    fun sectionTitle(category: AccountCategory): TextResource = LabelFactory.fromRes(category.title)

    @JvmStatic
    fun taxSituationLabel(account: AccountSummary, enabled: Boolean): TextResource? =
        account.taxSituationDate?.takeIf { enabled }?.let { LabelFactory.fromRes(R.string.custom_tabs_tax_situation, DateFormats.format(it)) }

    @JvmStatic
    fun accountLabel(account: AccountSummary, sectionTitle: TextResource): TextResource =
        account.label?.let { LabelFactory.fromString(it) } ?: sectionTitle

    @JvmStatic
    fun closingSoonLabel(account: AccountSummary, enabled: Boolean): TextResource? =
        account.closingDate?.takeIf { enabled }?.let { LabelFactory.fromRes(R.string.custom_tabs_closing_soon, DateFormats.format(it)) }

    @JvmStatic
    fun balanceLabel(account: AccountSummary): TextResource? = account.balance?.let { LabelFactory.fromString(it.formatted()) }
}

// ---- RIB / IBAN ----

interface RibIbanView {
    fun showPdf(file: File, isShare: Boolean)
    fun showError()
    fun showToasterError()
    fun showRibIban(ribIban: RibIban, label: String, owner: String, bankName: TextResource, actionsEnabled: Boolean)
    fun showUnavailable()
}

// ---- amounts ----

/** An amount ready to show, with the colour attribute it is drawn with. */
data class AmountLabel(val text: TextResource, val colorAttr: Int?)

/** Builds amount labels. */
object AmountLabels {
    @JvmStatic
    fun fromAmount(amount: Amount?, colorAttr: Int): AmountLabel? = amount?.let { AmountLabel(LabelFactory.fromString(it.formatted()), colorAttr) }

    @JvmStatic
    fun empty(): AmountLabel = AmountLabel(LabelFactory.empty(), null)
}
