package unnamed

import android.widget.CheckBox
import fr.lantabex.pulsar.coach.data.CoachRepository
import io.reactivex.Single

/** An account (or card) of a picker: its PFM id, its name and whether it is picked. */
data class AccountChoiceItem(val id: String, val label: String, val isSelected: Boolean)

/** A row of a picker. */
abstract class AdapterItem<M>(model: M, layoutRes: Int) : BaseItem<M>(model, layoutRes)

/** An account of a picker: a box ticked when it is picked; a tap picks it or not. */
class AccountChoiceRow(model: AccountChoiceItem, private val onToggle: (AccountChoiceItem) -> Unit) :
    AdapterItem<AccountChoiceItem>(model, R.layout.coach_checkable_item) {
    override fun bind(holder: ViewHolder) {
        val box = holder.itemView as CheckBox
        box.setOnCheckedChangeListener(null)
        box.text = model.label
        box.isChecked = model.isSelected
        box.setOnCheckedChangeListener { _, _ -> onToggle(model) }
    }
}

/** The rows of a picker. */
open class AccountsChoiceAdapter<T> : EntryAdapter<T>() {
    override fun getItemId(position: Int): Long = ((items[position] as BaseItem<*>).model as? AccountChoiceItem)?.id?.hashCode()?.toLong()
        ?: position.toLong()
}

/** The adapter of a picker, named with the kind of account it lists. */
class AccountsAdapter<T> : AccountsChoiceAdapter<AccountChoiceItem>()

/** The presenter of an accounts picker. */
interface AccountsChoicePresenterContract : PresenterBase<AccountsChoiceView>

/** An accounts picker's presenter: it lists the accounts and keeps those picked until confirm. */
interface AccountsChoicePresenter : AccountsChoicePresenterContract {
    /** The user confirmed the accounts picked. */
    fun confirm()
}

/** The accounts of the picker, ticked when in [selected]; none picked means all. */
private fun choiceItems(accounts: List<Account>, selected: Collection<String>): List<AccountChoiceItem> =
    accounts.mapNotNull { account ->
        account.pfmId?.let { AccountChoiceItem(it, account.label ?: account.title.orEmpty(), it in selected) }
    }

/**
 * The accounts the coach's analyses cover: they are all covered until the user picks some;
 * confirm saves the choice.
 */
class CoachAccountsChoicePresenter(
    scheduler: Scheduler,
    private val repository: CoachRepository,
    private val synthesisHelper: SynthesisHelper
) : BasePresenter<AccountsChoiceView>(scheduler), AccountsChoicePresenter {

    private var items: List<AccountChoiceItem> = emptyList()

    override fun start() {
        view.showLoading()
        execute(
            Single.zip(synthesisHelper.getValidSynthesis(false), repository.getAccountsChoice()) { accounts, choice ->
                val all = choiceItems(accounts, emptyList())
                if (choice.accountIds.isEmpty()) all.map { it.copy(isSelected = true) } else choiceItems(accounts, choice.accountIds)
            },
            {
                items = it
                view.hideLoading()
                show()
            },
            { view.showServiceUnavailable() }
        )
    }

    private fun show() {
        view.showAccounts(items.map { item -> AccountChoiceRow(item) { toggle(it) } })
        val picked = items.any { it.isSelected }
        view.setSaveButtonEnabled(picked)
        view.setEmptyListInformationVisible(!picked)
    }

    private fun toggle(item: AccountChoiceItem) {
        items = items.map { if (it.id == item.id) it.copy(isSelected = !it.isSelected) else it }
        show()
    }

    override fun confirm() {
        view.showSaveInProgress()
        execute(
            repository.saveAccountsChoice(items.filter { it.isSelected }.map { it.id }),
            { view.showSaveSuccess() },
            { view.showSaveError() }
        )
    }
}

/** The accounts a balance alert follows: the choice is kept in the use case until the user confirms it. */
class NotificationAccountsChoicePresenter(
    scheduler: Scheduler,
    private val synthesisHelper: SynthesisHelper,
    private val choiceUseCase: NotificationAccountsChoiceUseCase
) : BasePresenter<AccountsChoiceView>(scheduler), AccountsChoicePresenter {

    private var accounts: List<Account> = emptyList()

    override fun start() {
        view.showLoading()
        execute(
            synthesisHelper.getValidSynthesis(false),
            {
                accounts = it
                view.hideLoading()
                show()
            },
            { view.showServiceUnavailable() }
        )
    }

    private fun show() {
        val items = choiceItems(accounts, choiceUseCase.getSelectedIds())
        view.showAccounts(items.map { item ->
            AccountChoiceRow(item) {
                choiceUseCase.toggle(it.id)
                show()
            }
        })
        val picked = items.any { it.isSelected }
        view.setSaveButtonEnabled(picked)
        view.setEmptyListInformationVisible(!picked)
    }

    override fun confirm() = choiceUseCase.confirm()
}

/** The cards picker of the card alerts. */
interface CardsChoiceView {
    fun showLoading()
    fun hideLoading()
    fun displayCards(list: List<BaseItem<out Any>>)
    fun setSaveEnabled(isEnabled: Boolean)
    fun setEmptyListVisible(isVisible: Boolean)
    fun showServiceUnavailable()
    fun showFinishMessage()
    fun showMessage()

    /** The cards could not be read: offer to try again. */
    fun retry()
}

/**
 * The cards the chosen card alert follows: the active cards of the customer's accounts, ticked
 * when followed; save sends the cards picked.
 */
class CardsChoicePresenter(
    scheduler: Scheduler,
    private val useCase: CoachNotificationsUseCase
) : BasePresenter<CardsChoiceView>(scheduler) {

    private var items: List<AccountChoiceItem> = emptyList()
    private var saved: Set<String> = emptySet()

    override fun start() {
        view.showLoading()
        execute(
            useCase.getAccounts(),
            { accounts ->
                view.hideLoading()
                saved = useCase.getSelectedAccounts().toSet()
                items = accounts.flatMap { it.cards }
                    .filter { !it.number.isNullOrEmpty() && it.status.code == CardStatus.ACTIVE.code && it.pfmId != null }
                    .map { AccountChoiceItem(it.pfmId!!, it.number.orEmpty(), it.pfmId in saved) }
                if (items.isEmpty()) view.showServiceUnavailable() else show()
            },
            {
                view.hideLoading()
                view.retry()
            }
        )
    }

    private fun show() {
        view.displayCards(items.map { item ->
            AccountChoiceRow(item) { picked ->
                items = items.map { if (it.id == picked.id) it.copy(isSelected = !it.isSelected) else it }
                show()
            }
        })
        val picked = items.filter { it.isSelected }.map { it.id }.toSet()
        view.setEmptyListVisible(picked.isEmpty())
        view.setSaveEnabled(picked.isNotEmpty() && picked != saved)
    }

    fun save() {
        view.setSaveEnabled(false)
        val picked = items.filter { it.isSelected }.map { it.id }
        execute(
            useCase.saveSelection(picked),
            {
                saved = picked.toSet()
                useCase.saveAccountIds(picked)
                view.showFinishMessage()
            },
            {
                view.showMessage()
                view.setSaveEnabled(true)
            }
        )
    }
}

/** The screen of a picker, with the adapter that each picker supplies. */
abstract class AccountsChoiceBase : fr.lantabex.pulsar.sdk.ui.BaseActivity2<AccountsChoiceView, AccountsChoicePresenterContract>() {
    protected abstract val adapter: AccountsChoiceAdapter<AccountChoiceItem>
}
