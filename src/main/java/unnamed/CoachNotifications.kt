package unnamed

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import fr.lantabex.pulsar.coach.data.AlertsAnswer
import fr.lantabex.pulsar.coach.data.CoachRepository
import io.reactivex.Single

// ---- the alerts and their channels ----

/** How an alert of the coach is configured: its texts, tags, server code, income and default account setting. */
interface NotificationsConfig {
    fun getHeader(): NotificationHeader
    fun getTags(): CoachNotificationDetailTag
    fun getNotificationId(): String
    fun getIncomeType(): IncomeType?
    fun getDefaultAccountId(): String
}

/** The texts of an alert's detail: the toolbar title and the title above its settings. */
data class NotificationHeader(@StringRes val toolbarTitle: Int, @StringRes val title: Int)

/**
 * The alerts the coach offers, each with its server code (its name), the app feature that turns
 * it on, its texts (title, description, label when no channel is on), tags and, for the incomes,
 * the income it follows.
 */
enum class CoachNotificationIdEnum(
    private val featureKey: FeatureKey,
    private val display: CoachNotificationTextLabel,
    private val tags: CoachNotificationDetailTag,
    private val incomeType: IncomeType? = null
) : NotificationsConfig {
    ACCOUNT_BALANCE(
        FeatureKey.NOTIFICATIONS_ACCOUNT_BALANCE,
        CoachNotificationTextLabel(R.string.coach_alert_account_balance, R.string.coach_alert_account_balance_description, R.string.coach_alert_off),
        tags("soldecompte")
    ),
    SALARY(
        FeatureKey.NOTIFICATIONS_ACCOUNTS_CHOICE,
        CoachNotificationTextLabel(R.string.coach_alert_salary, R.string.coach_alert_salary_description, R.string.coach_alert_off),
        tags("salaire"),
        IncomeType.SALARY
    ),
    RETIREMENT_DEPOSIT(
        FeatureKey.NOTIFICATIONS_ACCOUNTS_CHOICE,
        CoachNotificationTextLabel(R.string.coach_alert_retirement, R.string.coach_alert_retirement_description, R.string.coach_alert_off),
        tags("retraite"),
        IncomeType.RETIREMENT_DEPOSIT
    ),
    CHECK_DEBIT(
        FeatureKey.NOTIFICATIONS_ACCOUNTS_CHOICE,
        CoachNotificationTextLabel(R.string.coach_alert_check_debit, R.string.coach_alert_check_debit_description, R.string.coach_alert_off),
        tags("debitcheque")
    ),
    CARD_WITHDRAWAL(
        FeatureKey.NOTIFICATIONS_CARDS_CHOICE,
        CoachNotificationTextLabel(R.string.coach_alert_card_withdrawal, R.string.coach_alert_card_withdrawal_description, R.string.coach_alert_off),
        tags("retraitcarte")
    ),
    CARD_PAYMENT(
        FeatureKey.NOTIFICATIONS_CARDS_CHOICE,
        CoachNotificationTextLabel(R.string.coach_alert_card_payment, R.string.coach_alert_card_payment_description, R.string.coach_alert_off),
        tags("paiementcarte")
    ),
    CARD_OUTSTANDING(
        FeatureKey.NOTIFICATIONS_CARDS_CHOICE,
        CoachNotificationTextLabel(R.string.coach_alert_card_outstanding, R.string.coach_alert_card_outstanding_description, R.string.coach_alert_off),
        tags("encourscarte")
    ),
    TRANSACTIONS(
        FeatureKey.NOTIFICATIONS_TRANSACTIONS,
        CoachNotificationTextLabel(R.string.coach_alert_transactions, R.string.coach_alert_transactions_description, R.string.coach_alert_off),
        tags("transactions")
    );

    /** The alert's code on the server. */
    fun getCode(): String = name

    fun getFeatureKey(): FeatureKey = featureKey

    /** Its title, its description and the label shown while no channel is on. */
    fun getDisplay(): CoachNotificationTextLabel = display

    override fun getHeader(): NotificationHeader = NotificationHeader(display.title, display.description)

    override fun getTags(): CoachNotificationDetailTag = tags

    override fun getNotificationId(): String = getCode()

    override fun getIncomeType(): IncomeType? = incomeType

    override fun getDefaultAccountId(): String = DEFAULT_ACCOUNT_ID

    companion object {
        /** The setting that lists the accounts (or cards) an alert follows. */
        const val DEFAULT_ACCOUNT_ID = "DEFAULT"
    }
}

private fun tags(name: String) = CoachNotificationDetailTag(
    "comptes_application_Pageload_notification$name",
    "comptes_application_Clickevent_notification${name}_activer",
    "comptes_application_Clickevent_notification${name}_desactiver"
)

/** What a channel of an alert shows: its label, the color of its picto, its name and its tag label. */
interface NotificationDetail {
    @StringRes
    fun getLabel(): Int

    @ColorRes
    fun getPictoColor(): Int

    fun getName(): TextResource

    fun getTagLabel(): String
}

/** The channels an alert is sent on, by their key on the server. */
enum class NotificationCode(
    val key: String,
    @StringRes private val label: Int,
    @ColorRes private val pictoColor: Int,
    private val tagLabel: String
) : NotificationDetail {
    PUSH("PUSH", R.string.coach_channel_push, R.color.coach_channel_push, "notification"),
    EMAIL("EMAIL", R.string.coach_channel_email, R.color.coach_channel_email, "email"),
    SMS("SMS", R.string.coach_channel_sms, R.color.coach_channel_sms, "sms");

    /** The label of the channel in the alerts list. */
    fun getLabelRes(): Int? = label

    override fun getLabel(): Int = label

    override fun getPictoColor(): Int = pictoColor

    override fun getName(): TextResource = LabelFactory.fromRes(label)

    override fun getTagLabel(): String = tagLabel

    companion object {
        /** The channel of this key, or null for a channel the app does not know. */
        @JvmStatic
        fun fromKey(key: String?): NotificationCode? = values().firstOrNull { it.key == key }
    }
}

/** A setting of an alert: for an account (its PFM id), or a named value such as a threshold. */
data class AccountSetting(val accountId: String, val config: String?)

/**
 * An alert of the customer as the server keeps it: its code, its value (the settings of the
 * alerts it holds, or of its threshold), its channels, its settings and the alerts under it.
 */
data class NotificationItem(
    val code: String,
    val value: String?,
    val subscriptions: List<CoachNotificationsSubscriptions>,
    val settings: List<AccountSetting>?,
    val children: List<NotificationItem>
) {
    companion object {
        /** The alert of the server's JSON. */
        fun from(node: JsonNode): NotificationItem = NotificationItem(
            node.path("code").asText(),
            node.path("value").takeIf { it.isTextual }?.asText(),
            node.path("channels").map {
                CoachNotificationsSubscriptions(it.path("channel").asText(), it.path("subscribed").asBoolean(), it.path("editable").asBoolean(true))
            },
            node.path("settings").takeIf { it.isArray }?.map {
                AccountSetting(it.path("accountId").asText(), it.path("config").takeIf { config -> config.isTextual }?.asText())
            },
            node.path("children").map { from(it) }
        )

        fun listOf(answer: AlertsAnswer): List<NotificationItem> = answer.items.map { from(it) }
    }
}

/** A channel switched on or off, with the settings the alert keeps. */
data class ChannelUpdateRequest(
    val notificationCode: String,
    val channel: String,
    val subscribed: Boolean,
    val settings: List<AccountSetting>
)

object ChannelUpdateMapper {
    @JvmStatic
    fun toRequest(channel: NotificationChannelState, settings: List<AccountSetting>): ChannelUpdateRequest =
        ChannelUpdateRequest(channel.notificationCode, (channel.detail as NotificationCode).key, channel.isActive, settings)
}

/** New settings of an alert: its value and settings, sent for the customer (owner); delete removes one. */
data class NotificationSettingsRequest(
    val code: String,
    val value: String?,
    val settings: List<AccountSetting>?,
    val owner: String?
)

/** JSON of the alerts' settings. */
class JsonMapper(private val mapper: ObjectMapper) {
    fun <T> decode(json: String, type: Class<T>): T = mapper.readValue(json, type)

    fun encode(value: Any): String = mapper.writeValueAsString(value)

    fun objectMapper(): ObjectMapper = mapper
}

/** The customer, as the alerts name them. */
data class NotificationsProfile(val id: String)

// ---- the use cases ----

/**
 * The coach's alerts: the customer's alerts and accounts, the alert chosen in the list (its
 * configuration and the accounts it follows), and the changes of its channels and settings.
 */
class CoachNotificationsUseCase(
    private val repository: CoachRepository,
    private val synthesisHelper: SynthesisHelper,
    private val config: AppConfig
) {
    private var selected: CoachNotificationIdEnum = CoachNotificationIdEnum.ACCOUNT_BALANCE
    private var selectedAccounts: List<String> = emptyList()

    fun getNotifications(): Single<List<NotificationItem>> = repository.getAlerts().map { NotificationItem.listOf(it) }

    fun getAccounts(): Single<List<Account>> = synthesisHelper.getValidSynthesis(false)

    /** The alert chosen in the list. */
    fun selectNotification(notification: CoachNotificationIdEnum) {
        selected = notification
    }

    fun getSelectedNotification(): CoachNotificationIdEnum = selected

    fun getConfig(): NotificationsConfig = selected

    /** The accounts (or cards) the chosen alert follows, by PFM id. */
    fun getSelectedAccounts(): List<String> = selectedAccounts

    fun saveAccountIds(ids: List<String>) {
        selectedAccounts = ids
    }

    /** The PFM ids of the accounts. */
    fun mapAccountIds(accounts: List<Account>): List<String> = accounts.mapNotNull { it.pfmId }

    fun isAccountBalanceAvailable(): Boolean = selected == CoachNotificationIdEnum.ACCOUNT_BALANCE

    fun isAccountsChoiceAvailable(): Boolean = selected in ACCOUNT_ALERTS

    fun isCardsChoiceAvailable(): Boolean = selected == CoachNotificationIdEnum.CARD_PAYMENT || selected == CoachNotificationIdEnum.CARD_WITHDRAWAL

    fun isThresholdAvailable(): Boolean = selected == CoachNotificationIdEnum.CARD_OUTSTANDING

    fun isTransactionsAvailable(): Boolean = selected == CoachNotificationIdEnum.TRANSACTIONS

    fun updateChannel(request: ChannelUpdateRequest): Single<List<NotificationItem>> =
        repository.updateChannel(request.notificationCode, request.channel, request).map { NotificationItem.listOf(it) }

    fun updateNotification(request: NotificationSettingsRequest): Single<List<NotificationItem>> =
        repository.updateAlert(request.code, request).map { NotificationItem.listOf(it) }

    /** Saves the accounts (or cards) the chosen alert follows. */
    fun saveSelection(ids: List<String>): Single<List<NotificationItem>> = updateNotification(
        NotificationSettingsRequest(
            selected.getCode(), null,
            listOf(ThresholdHelper.createDefaultSetting(selected.getDefaultAccountId(), ids)),
            config.session.userId
        )
    )

    /** The logged-in customer. */
    fun getUserContext(): UserContext = config.userContext.copy(identifier = config.session.userId)

    private companion object {
        val ACCOUNT_ALERTS = setOf(
            CoachNotificationIdEnum.SALARY, CoachNotificationIdEnum.RETIREMENT_DEPOSIT, CoachNotificationIdEnum.CHECK_DEBIT
        )
    }
}

/** The alerts last read, as the forms build their requests from them. */
class NotificationsCache {
    private var content: List<NotificationItem> = emptyList()

    fun getContent(): List<NotificationItem> = content

    fun setContent(items: List<NotificationItem>) {
        content = items
    }
}

/** The alerts of the forms (balance alert, transaction alert): read, accounts, and saved. */
class NotificationsUseCase(
    private val repository: CoachRepository,
    private val synthesisHelper: SynthesisHelper,
    private val config: AppConfig,
    private val accountsChoiceUseCase: NotificationAccountsChoiceUseCase
) {
    private val cache = NotificationsCache()

    fun getNotifications(): Single<List<NotificationItem>> =
        repository.getAlerts().map { NotificationItem.listOf(it) }.doOnSuccess { cache.setContent(it) }

    fun getAccounts(): Single<List<Account>> = synthesisHelper.getValidSynthesis(false)

    fun getCache(): NotificationsCache = cache

    /** Sends an alert's new settings; the answer is every alert as it now is. */
    fun updateNotification(request: NotificationSettingsRequest): Single<List<NotificationItem>> =
        repository.updateAlert(request.code, request).map { NotificationItem.listOf(it) }.doOnSuccess { cache.setContent(it) }

    /** Same as [updateNotification]. */
    fun updateNotifications(request: NotificationSettingsRequest): Single<List<NotificationItem>> = updateNotification(request)

    /** The names of the accounts, in their order. */
    fun getAccountLabels(accounts: List<Account>): List<String> = accounts.map { it.label.orEmpty() }

    /** The accounts the choice starts from (PFM ids). */
    fun setSelectedAccountIds(ids: List<String>) = accountsChoiceUseCase.start(ids)

    fun getProfile(): NotificationsProfile = NotificationsProfile(config.session.userId.orEmpty())
}

/** The accounts picked for an alert: the choice in progress and whether the user confirmed it. */
class NotificationAccountsChoiceUseCase {
    private var selectedIds: List<String> = emptyList()
    private var confirmed = false

    fun start(ids: List<String>) {
        selectedIds = ids
        confirmed = false
    }

    fun getSelectedIds(): List<String> = selectedIds

    fun toggle(id: String) {
        selectedIds = if (id in selectedIds) selectedIds - id else selectedIds + id
    }

    /** The user confirmed the choice. */
    fun confirm() {
        confirmed = true
    }

    fun isSelectionConfirmed(): Boolean = confirmed
}

// ---- the balance alerts ----

/** An alert on an account balance: over or under the amount. */
enum class AlertType(private val trackingValue: String, @StringRes val label: Int) {
    ABOVE("superieur", R.string.coach_alert_type_above),
    BELOW("inferieur", R.string.coach_alert_type_below);

    fun getTrackingValue(): String = trackingValue

    companion object {
        @JvmStatic
        fun getValues(): List<AlertType> = values().toList()
    }
}

/** A balance alert as the detail lists it. */
interface BalanceSetting {
    val accountIds: List<Int>
    val amount: Int?
    val type: AlertType?
}

/** A balance alert: the accounts (PFM ids) it follows, the amount and whether the balance goes over or under it. */
class NotificationSettings(
    override val accountIds: List<Int>,
    override val amount: Int?,
    override val type: AlertType?
) : BalanceSetting {

    /** Each set bit of the mask leaves its parameter at its default: 1 no account, 2 no amount, 4 no type. */
    constructor(accountIds: List<Int>?, amount: Int?, type: AlertType?, mask: Int, marker: kotlin.jvm.internal.DefaultConstructorMarker?) :
        this(if (mask and 1 != 0) emptyList() else accountIds.orEmpty(), if (mask and 2 != 0) null else amount, if (mask and 4 != 0) null else type)

    constructor() : this(emptyList(), null, null)

    fun copy(accountIds: List<Int> = this.accountIds, amount: Int? = this.amount, type: AlertType? = this.type) =
        NotificationSettings(accountIds, amount, type)

    override fun equals(other: Any?): Boolean =
        other is NotificationSettings && other.accountIds == accountIds && other.amount == amount && other.type == type

    override fun hashCode(): Int = (accountIds.hashCode() * 31 + (amount ?: 0)) * 31 + (type?.hashCode() ?: 0)

    override fun toString(): String = "NotificationSettings(accountIds=$accountIds, amount=$amount, type=$type)"
}

/** The balance alerts an ACCOUNT_BALANCE alert holds in its value (JSON). */
object NotificationSettingsMapper {
    private val TYPE = object : TypeReference<List<Map<String, Any?>>>() {}

    @JvmStatic
    fun toSettingsList(item: NotificationItem, mapper: ObjectMapper): List<NotificationSettings>? =
        item.value?.let { value ->
            runCatching { mapper.readValue(value, TYPE) }.getOrNull()?.map { entry ->
                NotificationSettings(
                    (entry["accountIds"] as? List<*>).orEmpty().mapNotNull { (it as? Number)?.toInt() ?: it?.toString()?.toIntOrNull() },
                    (entry["amount"] as? Number)?.toInt(),
                    (entry["type"] as? String)?.let { type -> AlertType.values().firstOrNull { it.name == type } }
                )
            }
        }

    /** The value holding these balance alerts. */
    fun toValue(settings: List<NotificationSettings>, mapper: ObjectMapper): String =
        mapper.writeValueAsString(settings.map { mapOf("accountIds" to it.accountIds, "amount" to it.amount, "type" to it.type?.name) })
}

/** The form of a balance alert: the settings being edited and those it started from. */
class NotificationSettingsUseCase {
    private var initialSettings = NotificationSettings()
    private var settings = NotificationSettings()

    fun getSettings(): NotificationSettings = settings

    fun setInitialSettings(settings: NotificationSettings) {
        initialSettings = settings
        this.settings = settings
    }

    /** An amount, a type and at least one account. */
    fun isValid(): Boolean = settings.amount != null && settings.type != null && settings.accountIds.isNotEmpty()

    fun isUnchanged(): Boolean = settings == initialSettings

    fun setAmount(amount: Int?) {
        settings = settings.copy(amount = amount)
    }

    fun setType(type: AlertType) {
        settings = settings.copy(type = type)
    }

    fun setSelectedAccounts(accountIds: List<Int>) {
        settings = settings.copy(accountIds = accountIds)
    }

    /**
     * The ACCOUNT_BALANCE alert with the form's settings at index (a new one at -1), or without the
     * one at index when deleting; it starts from the alert as last read (content) when there.
     */
    fun buildRequest(
        mapper: ObjectMapper,
        content: List<NotificationItem>,
        item: NotificationItem?,
        index: Int,
        delete: Boolean
    ): NotificationSettingsRequest {
        val code = CoachNotificationIdEnum.ACCOUNT_BALANCE.getCode()
        val current = NotificationLookupKt.findNotification(code, content) ?: item
        val list = current?.let { NotificationSettingsMapper.toSettingsList(it, mapper) }.orEmpty().toMutableList()
        when {
            delete -> if (index in list.indices) list.removeAt(index)
            index in list.indices -> list[index] = settings
            else -> list.add(settings)
        }
        return NotificationSettingsRequest(code, NotificationSettingsMapper.toValue(list, mapper), current?.settings, null)
    }
}

// ---- the card outstanding alert ----

/** How often the card outstanding alert is sent at most. */
enum class NotificationFrequency(@StringRes val label: Int, private val trackingLabel: String, val days: Int) {
    ONCE(R.string.coach_frequency_once, "une fois", 0),
    DAILY(R.string.coach_frequency_daily, "quotidienne", 1),
    WEEKLY(R.string.coach_frequency_weekly, "hebdomadaire", 7),
    MONTHLY(R.string.coach_frequency_monthly, "mensuelle", 30);

    fun getTrackingLabel(): String = trackingLabel

    companion object {
        @JvmStatic
        fun getAll(): List<NotificationFrequency> = values().toList()
    }
}

/** The value of the card outstanding alert: "amount|FREQUENCY". */
object NotificationValueParser {
    private const val DEFAULT_AMOUNT = 100

    @JvmStatic
    fun parseFrequency(value: String?): NotificationFrequency =
        value?.substringAfter('|', "")?.let { code -> NotificationFrequency.values().firstOrNull { it.name == code } }
            ?: NotificationFrequency.ONCE

    @JvmStatic
    fun parseAmount(value: String?): Int = value?.substringBefore('|')?.toIntOrNull() ?: DEFAULT_AMOUNT

    fun toValue(settings: CoachNotificationSettings): String = "${settings.amount}|${settings.frequency.name}"
}

/** The form of the card outstanding alert. */
class OutstandingSettingsUseCase {
    private var initialSettings = CoachNotificationSettings()
    private var settings = CoachNotificationSettings()

    fun initSettings(settings: CoachNotificationSettings) {
        initialSettings = settings
        this.settings = settings
    }

    fun getSettings(): CoachNotificationSettings = settings

    fun setAmount(amount: Int) {
        settings = settings.copy(amount, settings.frequency)
    }

    fun setFrequency(frequency: NotificationFrequency) {
        settings = settings.copy(settings.amount, frequency)
    }

    /** Whether the form can be saved: an amount above zero. */
    fun getFormState(): Boolean = settings.amount > 0

    fun isUnchanged(): Boolean = settings == initialSettings

    /** The CARD_OUTSTANDING alert with the form's amount and frequency, for the customer. */
    fun buildRequest(identifier: String?): NotificationSettingsRequest =
        NotificationSettingsRequest(
            CoachNotificationIdEnum.CARD_OUTSTANDING.getCode(), NotificationValueParser.toValue(settings), null, identifier
        )
}

/** The threshold of pending card payments (PendingThresholdEvent* settings) and the default account setting. */
object ThresholdHelper {
    private const val THRESHOLD = "PendingThresholdEventThreshold"
    private const val FREQUENCY = "PendingThresholdEventFrequency"
    private const val DEFAULT_THRESHOLD = 100

    @JvmStatic
    fun getThresholdValue(settings: List<AccountSetting>?): Int =
        settings?.firstOrNull { it.accountId == THRESHOLD }?.config?.toIntOrNull() ?: DEFAULT_THRESHOLD

    @JvmStatic
    fun getFrequency(settings: List<AccountSetting>?): FrequencySetting {
        val frequency = NotificationFrequency.values().firstOrNull { it.name == settings?.firstOrNull { s -> s.accountId == FREQUENCY }?.config }
            ?: NotificationFrequency.DAILY
        return FrequencySetting(frequency.days, frequency.name)
    }

    private val LIST_WRITER = ObjectMapper()

    /** The default account setting listing these ids. */
    @JvmStatic
    fun createDefaultSetting(defaultAccountId: String, ids: List<String>): AccountSetting =
        AccountSetting(defaultAccountId, LIST_WRITER.writeValueAsString(ids))
}

/** A frequency of the threshold alert: its number of days and its code. */
data class FrequencySetting(val value: Int, val code: String)
