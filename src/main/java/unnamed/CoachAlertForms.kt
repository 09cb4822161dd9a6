package unnamed

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper

/** The presenter of a balance alert's form. */
interface AccountAmountPresenterContract : PresenterBase<AccountAmountView> {
    fun onSave()
    fun onDelete()
    fun onAmountChanged(amount: String)
    fun onTypeSelected(type: AlertType)
    fun onAccountsClicked()

    /** Back from the accounts choice, confirmed or not. */
    fun onAccountsChosen()
}

/** The presenter of the card outstanding alert's form. */
interface OutstandingSettingsPresenterContract : PresenterBase<OutstandingSettingsView> {
    fun onAmountChanged(amount: String)
    fun onFrequencySelected(frequency: NotificationFrequency)
    fun onSaveClicked()
}

/** The presenter of a transaction alert's form. */
interface TransactionsSettingsContract : PresenterBase<TransactionsSettingsView> {
    fun onTitleChanged(title: String)
    fun onAmountChanged(amount: String)
    fun onIncomeSelected(income: IncomeOption)
    fun onTransactionTypeSelected(type: TransactionType)
    fun onSaveClicked()
    fun onDeleteClicked()
}

/** The transaction alerts a TRANSACTIONS alert holds in its value (JSON). */
object NotificationSettingsParser {
    private val TYPE = object : TypeReference<List<Map<String, Any?>>>() {}

    @JvmStatic
    fun parse(item: NotificationItem, mapper: ObjectMapper): List<TransactionsSettings>? =
        item.value?.let { value ->
            runCatching { mapper.readValue(value, TYPE) }.getOrNull()?.map { entry ->
                TransactionsSettings(
                    entry["name"] as? String,
                    (entry["amount"] as? Number)?.toInt(),
                    (entry["income"] as? String)?.let { income -> IncomeType.values().firstOrNull { it.name == income } },
                    (entry["types"] as? List<*>).orEmpty().mapNotNull { type -> TransactionType.values().firstOrNull { it.name == type } }
                        .toMutableList()
                )
            }
        }

    /** The value holding these transaction alerts. */
    fun toValue(settings: List<TransactionsSettings>, mapper: ObjectMapper): String =
        mapper.writeValueAsString(settings.map {
            mapOf("name" to it.name, "amount" to it.amount, "income" to it.income?.name, "types" to it.typeList.map { type -> type.name })
        })
}

/** The form of a transaction alert: the settings being edited and those it started from. */
class NotificationsSettingsUseCase {
    private var initialSettings = TransactionsSettings()
    private var settings = TransactionsSettings()

    /** The settings the form starts from (those just saved, after a save). */
    fun setSettings(settings: TransactionsSettings) {
        initialSettings = settings
        this.settings = settings
    }

    fun getSettings(): TransactionsSettings = settings

    fun setName(name: String) {
        settings = settings.copy(name, settings.amount, settings.income, settings.typeList)
    }

    fun setAmount(amount: Int) {
        settings = settings.copy(settings.name, amount, settings.income, settings.typeList)
    }

    fun setIncome(income: IncomeOption) {
        settings = settings.copy(settings.name, settings.amount, income as IncomeType, settings.typeList)
    }

    /** Adds the type, or takes it out when it is there. */
    fun toggleType(type: TransactionType) {
        val types = if (type in settings.typeList) settings.typeList - type else settings.typeList + type
        settings = settings.copy(settings.name, settings.amount, settings.income, types)
    }

    /** Whether the form can be saved: a name, an amount above zero and a type. */
    fun getFormState(): Boolean = !settings.name.isNullOrBlank() && (settings.amount ?: 0) > 0 && settings.typeList.isNotEmpty()

    fun isUnchanged(): Boolean = settings == initialSettings

    /**
     * The TRANSACTIONS alert with the form's settings at position (a new one at -1), or without the
     * one at position when deleting, sent for the customer.
     */
    fun buildRequest(mapper: ObjectMapper, profileId: String, item: NotificationItem?, position: Int, delete: Boolean): NotificationSettingsRequest {
        val list = item?.let { NotificationSettingsParser.parse(it, mapper) }.orEmpty().toMutableList()
        when {
            delete -> if (position in list.indices) list.removeAt(position)
            position in list.indices -> list[position] = settings
            else -> list.add(settings)
        }
        return NotificationSettingsRequest(
            CoachNotificationIdEnum.TRANSACTIONS.getCode(), NotificationSettingsParser.toValue(list, mapper), item?.settings, profileId
        )
    }
}

/** The transaction alerts of the alerts' detail. */
object TransactionsSettingsHelper {
    @JvmStatic
    fun isTransactionAvailable(item: NotificationItem): Boolean = item.code == CoachNotificationIdEnum.TRANSACTIONS.getCode()

    @JvmStatic
    fun getTransactions(item: NotificationItem, mapper: JsonMapper): List<TransactionsSettings>? =
        NotificationSettingsParser.parse(item, mapper.objectMapper())

    /** A row per transaction alert (a tap opens it) and a row to add one. */
    @JvmStatic
    fun addTransactionSettings(
        item: NotificationItem?,
        items: MutableList<BaseItem<*>>,
        mapper: JsonMapper,
        onOpen: (Int) -> Unit,
        onNew: (Int) -> Unit
    ) {
        items.add(HeaderItem(R.string.coach_transactions_alerts_header))
        item?.let { getTransactions(it, mapper) }.orEmpty().forEachIndexed { index, settings ->
            items.add(
                TextWithActionItem(
                    TextActionModel(
                        R.string.coach_transactions_alert_title,
                        LabelFactory.fromRes(R.string.coach_transactions_alert_summary, settings.name.orEmpty(), (settings.amount ?: 0).toString())
                    )
                ) { onOpen(index) }
            )
        }
        items.add(TextWithActionItem(TextActionModel(R.string.coach_transactions_alert_new, LabelFactory.empty())) { onNew(-1) })
    }
}

/** The balance alerts of the alerts' detail. */
object AccountBalanceSettings {
    @JvmStatic
    fun isAccountBalanceAvailable(item: NotificationItem): Boolean = item.code == CoachNotificationIdEnum.ACCOUNT_BALANCE.getCode()

    @JvmStatic
    fun getAccountBalance(item: NotificationItem, mapper: JsonMapper): List<BalanceSetting>? =
        NotificationSettingsMapper.toSettingsList(item, mapper.objectMapper())

    /** A row per balance alert, with its accounts out of total (a tap opens it), and a row to add one. */
    @JvmStatic
    fun addAccountBalanceSettings(
        item: NotificationItem?,
        items: MutableList<BaseItem<*>>,
        total: Int,
        mapper: JsonMapper,
        onOpen: (Int) -> Unit,
        onNew: (Int) -> Unit
    ) {
        items.add(HeaderItem(R.string.coach_balance_alerts_header))
        item?.let { getAccountBalance(it, mapper) }.orEmpty().forEachIndexed { index, setting ->
            val type = setting.type ?: AlertType.BELOW
            items.add(
                TextWithActionItem(
                    TextActionModel(
                        type.label,
                        LabelFactory.fromRes(
                            R.string.coach_balance_alert_summary, (setting.amount ?: 0).toString(),
                            setting.accountIds.size.toString(), total.toString()
                        )
                    )
                ) { onOpen(index) }
            )
        }
        items.add(TextWithActionItem(TextActionModel(R.string.coach_balance_alert_new, LabelFactory.empty())) { onNew(-1) })
    }
}
