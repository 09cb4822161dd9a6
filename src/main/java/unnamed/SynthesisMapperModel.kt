package unnamed

import fr.lantabex.pulsar.accounts.configuration.FeatureFlag
import fr.lantabex.pulsar.accounts.ui.synthesis.model.Account as SynthesisAccount
import fr.lantabex.pulsar.comm.meniga.model.account.AccountRelationContext
import fr.lantabex.pulsar.sdk.domain.model.amount.Amount
import fr.lantabex.pulsar.sdk.domain.model.isClassicSynthesis

/** Sections of the customer's accounts (custom tabs' selection lists them in this order). */
enum class AccountType { COMPTE_COURANT, EPARGNE, PLACEMENT, CREDIT, CREDIT_RENOUVELABLE, AUTRE }

/**
 * Category of an account in the synthesis, in display order; [code] matches the categories of
 * promotions, [type] the section of the custom tabs.
 */
enum class AccountCategory(private val code: String, val type: AccountType, val title: Int) {
    COMPTE_COURANT("CC", AccountType.COMPTE_COURANT, R.string.account_category_current),
    EPARGNE_DISPONIBLE("ED", AccountType.EPARGNE, R.string.account_category_savings),
    PLACEMENT_FINANCIER("PF", AccountType.PLACEMENT, R.string.account_category_investment),
    CREDIT("CR", AccountType.CREDIT, R.string.account_category_loan),
    CREDIT_RENOUVELABLE("CRR", AccountType.CREDIT_RENOUVELABLE, R.string.account_category_revolving),
    AUTRE("AU", AccountType.AUTRE, R.string.account_category_other);

    fun code(): String = code

    companion object {
        /** The category of an account of that type (server code). */
        @JvmStatic
        fun of(type: String?, isRevolving: Boolean): AccountCategory = when {
            isRevolving -> CREDIT_RENOUVELABLE
            type == "CHECKING" -> COMPTE_COURANT
            type == "SAVINGS" -> EPARGNE_DISPONIBLE
            type == "INVESTMENT" || type == "LIFE_INSURANCE" -> PLACEMENT_FINANCIER
            type == "LOAN" || type == "MORTGAGE" -> CREDIT
            else -> AUTRE
        }
    }
}

/** An account's category with the product code it comes from. */
class CategoryRef(private val category: AccountCategory, private val details: String?) {
    fun category(): AccountCategory = category
    fun details(): String? = details
}

/** Product types of the accounts the synthesis tells apart. */
enum class ProductType {
    COMPTE_COURANT, LIVRET, COMPTE_EN_DEVISE, COMPTE_TITRE, PEA, ASSURANCE_VIE, ASSURANCE_VIE_ETNA, ASSURANCE_VIE_CNP,
    CREDIT_IMMOBILIER, CREDIT_CONSOMMATION, AUTRE;

    companion object {
        @JvmStatic
        fun of(type: String?): ProductType = when (type) {
            "CHECKING" -> COMPTE_COURANT
            "SAVINGS" -> LIVRET
            "FOREIGN_CURRENCY" -> COMPTE_EN_DEVISE
            "SECURITIES" -> COMPTE_TITRE
            "PEA" -> PEA
            "LIFE_INSURANCE" -> ASSURANCE_VIE
            "MORTGAGE" -> CREDIT_IMMOBILIER
            "LOAN" -> CREDIT_CONSOMMATION
            else -> AUTRE
        }
    }
}

/** The product of an account. */
class Product(private val type: ProductType) {
    fun type(): ProductType = type
}

/** An amount to show, formatted on demand. */
class DisplayAmount(val amount: Amount) {
    @JvmOverloads
    fun formatted(colorAttr: Int? = null): FormattedAmount = FormattedAmount(amount, colorAttr, false)
}

/** Kind of a sub-account row (the icon it is drawn with). */
class KindInfo(private val code: String) {
    fun code(): String = code
}

/** A row under an account (a card, a sub-account): id, title, number, amount. */
class AccountRow(
    private val id: String,
    private val title: String?,
    private val secondary: String?,
    private val amount: Amount?,
    private val extra: String?
) {
    fun id(): String = id
    fun title(): String? = title
    fun secondary(): String? = secondary
    fun secondaryLabel(): String? = secondary?.let { "•" }
    fun hint(): TextResource? = null
    fun extra(): String? = extra
    fun kindInfo(): KindInfo = KindInfo(if (secondary != null) "card" else "account")
    fun amount(): Amount? = amount
}

/** Synchronisation status of a linked account as the synthesis shows it. */
enum class SynthesisStatus(private val labelRes: Int?) {
    NONE(null),
    AUTHENTICATION_FAILED(R.string.synthesis_status_authentication_failed),
    ADDITIONAL_INFORMATION_NEEDED(R.string.synthesis_status_additional_information),
    DECOUPLED(R.string.synthesis_status_decoupled),
    USER_INTERACTION_NEEDED(R.string.synthesis_status_user_interaction),
    TEMPORARILY_UNAVAILABLE(R.string.synthesis_status_unavailable),
    PASSWORD_EXPIRED(R.string.synthesis_status_password_expired),
    SCA_REQUIRED(R.string.synthesis_status_sca_required),
    INACTIVE_CONNECTION(R.string.synthesis_status_inactive_connection);

    fun label(): TextResource? = labelRes?.let { LabelFactory.fromRes(it) }

    companion object {
        /** The status of a synchronisation error ([NONE] for none). */
        @JvmStatic
        fun of(errorCode: ErrorCode?): SynthesisStatus = when (errorCode) {
            null -> NONE
            ErrorCode.DECOUPLED -> DECOUPLED
            ErrorCode.ADDITIONAL_INFORMATION_NEEDED -> ADDITIONAL_INFORMATION_NEEDED
            ErrorCode.AUTHENTICATION_FAILED -> AUTHENTICATION_FAILED
            ErrorCode.TEMPORARILY_UNAVAILABLE -> TEMPORARILY_UNAVAILABLE
            ErrorCode.UNKNOWN_ERROR -> USER_INTERACTION_NEEDED
        }
    }
}

/** An account of the synthesis with its status and whether it is locked (not usable now). */
class SynthesisEntry(private val account: SynthesisAccount, private val status: SynthesisStatus?, private val locked: Boolean) {
    fun account(): SynthesisAccount = account
    fun status(): SynthesisStatus? = status
    fun id(): String = account.id()
    fun isLocked(): Boolean = locked
}

/** A promotion of the bank, shown in the group of its account category. */
class AutoPromo(private val id: String, private val categoryCode: String, private val title: String, val url: String?) {
    fun id(): String = id
    fun categoryCode(): String = categoryCode
    fun title(): String = title
}

/** What a synthesis page is built from: the accounts and the promotions. */
class SynthesisInput(private val accounts: List<SynthesisEntry>, private val promos: List<AutoPromo>) {
    fun accounts(): List<SynthesisEntry> = accounts
    fun promos(): List<AutoPromo> = promos
}

/** A synthesis page: all the accounts (no id) or those of a custom tab. */
class SynthesisViewFilter(private val id: String?, private val title: TextResource, private val accountIds: List<String>?) {
    fun id(): String? = id
    fun title(): TextResource = title
    fun accepts(account: SynthesisAccount): Boolean = accountIds == null || account.id() in accountIds

    companion object {
        /** The page of every account. */
        @JvmStatic
        fun all(): SynthesisViewFilter = SynthesisViewFilter(null, LabelFactory.fromRes(R.string.synthesis_all_accounts_tab), null)

        /** The page of a custom tab. */
        @JvmStatic
        fun of(filter: ViewFilter): SynthesisViewFilter = SynthesisViewFilter(filter.id, LabelFactory.fromString(filter.name), filter.items)
    }
}

/** A group of accounts of one category, with its promotions. */
class AccountGroup(private val ref: CategoryRef, private val accounts: List<SynthesisEntry>, private val promos: List<AutoPromo>) {
    fun ref(): CategoryRef = ref
    fun accounts(): List<SynthesisEntry> = accounts
    fun promos(): List<AutoPromo> = promos
}

/** What a button of a status dialog does. */
enum class ButtonAction { GO_TO_MORE_INFORMATION, GO_TO_TRANSACTIONS, CLOSE_DIALOG }

/** The dialog explaining a linked account's status. */
data class StatusAction(
    val title: TextResource,
    val message: TextResource,
    val dismissLabel: TextResource,
    val dismissAction: ButtonAction,
    val buttonLabel: TextResource,
    val buttonAction: ButtonAction
)

/** Details opened from a row. */
data class RowDetails(val id: String, val isAggregated: Boolean, val extra: String?)

/** What tapping a row does. */
sealed class RowAction {
    data class Status(val id: String, val action: StatusAction) : RowAction()
    data class Details(val id: String, val details: RowDetails) : RowAction()
    data class Plain(val id: String) : RowAction()
}

/** How an account's card is laid out, by kind of account. */
sealed class SynthesisKind {
    data class Basic(val label: String) : SynthesisKind()
    data class RenewableCredit(val label: String, val eligibilityStartDate: String, val pret: String?) : SynthesisKind()
    data class Investment(val label: String, val on: String?) : SynthesisKind()
    data class Consumer(val currency: String) : SynthesisKind()
    data class RealEstate(val label: String, val holderName: String, val date: String?) : SynthesisKind()
    data class ForeignCurrency(val label: String) : SynthesisKind()
    data class WithStatus(val label: String, val statusValues: StatusAction) : SynthesisKind()
    data class WithTransactions(val label: String) : SynthesisKind()
}

/** Rows of a synthesis page. */
sealed class ItemModels {
    /** A title (a group's category). */
    data class TextModel(val text: TextResource) : ItemModels()

    /** A promotion. */
    data class ActionItem(val promo: AutoPromo) : ItemModels()

    /** A row under an account. */
    data class RowItem(
        val title: String?,
        val iconPath: String,
        val titleSuffix: String?,
        val amount: FormattedAmount?,
        val subtitle: TextResource?,
        val hint: TextResource?,
        val group: TextResource?,
        val applyTheme: Boolean,
        val action: RowAction,
        val hasDivider: Boolean
    ) : ItemModels()

    /** An account. */
    data class AccountItem(
        val id: String,
        val title: TextResource,
        val subtitle: TextResource?,
        val amount: FormattedAmount?,
        val secondaryAmount: FormattedAmount?,
        val badge: TextResource?,
        val iconPath: String,
        val status: TextResource?,
        val hasDeepLink: Boolean,
        val kind: SynthesisKind,
        val showDetailsButton: Boolean,
        val showClassicTransactions: Boolean,
        val hint: TextResource,
        val applyTheme: Boolean
    ) : ItemModels()

    /** The balance of an account (classic synthesis). */
    data class BalanceItem(val amount: FormattedAmount, val currency: String) : ItemModels()
}

/** Labels of the synthesis rows. */
object AccountLabels {

    @JvmStatic
    fun groupTitle(ref: CategoryRef): TextResource = LabelFactory.fromRes(ref.category().title)

    /** The account's label; inside a group, its label alone. */
    @JvmStatic
    fun titleFor(account: SynthesisAccount, group: TextResource?): TextResource = LabelFactory.fromString(account.label())

    /** The account's number, with its holder when the customer holds accounts with others. */
    @JvmStatic
    fun subtitleFor(account: SynthesisAccount, withHolder: Boolean): TextResource? {
        val number = account.subtitle() ?: return null
        return LabelFactory.fromString(if (withHolder && account.holderName().isNotEmpty()) "$number · ${account.holderName()}" else number)
    }

    @JvmStatic
    fun amountFor(account: SynthesisAccount): FormattedAmount? = account.balance()?.formatted(R.attr.colorOnSurface)

    /** A "Pro" badge on professional accounts when the customer also holds private ones. */
    @JvmStatic
    fun badgeFor(account: SynthesisAccount, withPrivate: Boolean): TextResource? =
        if (withPrivate && account.relation() == AccountRelationContext.PRO) LabelFactory.fromRes(R.string.synthesis_badge_pro) else null

    @JvmStatic
    fun hasPrivateAccounts(accounts: List<SynthesisAccount>): Boolean = accounts.any { it.relation() == AccountRelationContext.PART }

    @JvmStatic
    fun hasSharedAccounts(accounts: List<SynthesisAccount>): Boolean = accounts.map { it.holderName() }.filter { it.isNotEmpty() }.distinct().size > 1
}

/** Icons of the synthesis rows. */
class IconMapper private constructor() {

    /** The icon of an account: its category's. */
    fun iconFor(id: String): String = "account_$id"

    companion object {
        @JvmField
        val instance = IconMapper()
    }
}

/** Checks of the accounts configuration that shape the synthesis. */
object ConfigChecks {
    @JvmStatic fun features(config: AppConfig): FeatureModuleConfig = FeatureFlags.accounts(config)
    @JvmStatic fun isDetailed(config: AppConfig): Boolean = FeatureFlags.isEnabled(config, FeatureFlag.ACCOUNT_FEATURE_TRANSACTION_LIST)
    @JvmStatic fun isPro(config: AppConfig): Boolean = FeatureFlags.isEnabled(config, FeatureFlag.ACCOUNT_FEATURE_PRO_TRANSACTION)
    @JvmStatic fun isClassicEnabled(config: AppConfig): Boolean = FeatureFlags.isEnabled(config, FeatureFlag.ACCOUNT_FEATURE_CLASSIC_VIEW)
    @JvmStatic fun isAutoPromo(config: AppConfig): Boolean = FeatureFlags.isEnabled(config, FeatureFlag.ACCOUNT_FEATURE_MARKETPLACE_ENABLED)
    @JvmStatic fun isInvestmentEnabled(config: AppConfig): Boolean = FeatureFlags.isEnabled(config, FeatureFlag.ACCOUNT_FEATURE_ADVANCED_SETTINGS)
    @JvmStatic fun isRealEstateEnabled(config: AppConfig): Boolean = FeatureFlags.isEnabled(config, FeatureFlag.ACCOUNT_FEATURE_MORTGAGE_REDIRECTION_ENABLED)
    @JvmStatic fun isConsumerLoanEnabled(config: AppConfig): Boolean = FeatureFlags.isEnabled(config, FeatureFlag.ACCOUNT_FEATURE_PERSONAL_LOAN_ENABLED)
    @JvmStatic fun isRenewableCreditEnabled(config: AppConfig): Boolean = FeatureFlags.isEnabled(config, FeatureFlag.ACCOUNT_FEATURE_REVOLVING_CREDIT_REDIRECTION_ENABLED)
    @JvmStatic fun isClassic(config: AppConfig): Boolean = isClassicSynthesis(config)
}

/** The amount shown on a sub-account row. */
interface SynthesisAmounts {
    fun amountFor(row: AccountRow): FormattedAmount?
}

/** The analytics tags of a synthesis page. */
interface TagHelper {
    fun tagsFor(accounts: List<SynthesisAccount>): List<String>
}

/** The bank's promotions, by account category. */
class PromoRepository(private val api: AccountsApi) {

    private val displayed = mutableSetOf<String>()

    fun getPromos(): io.reactivex.Single<List<AutoPromo>> =
        api.get("synthesis/promotions").map { root ->
            root.path("items").map { AutoPromo(it.path("id").asText(), it.path("category").asText(), it.path("title").asText(), AccountsJson.text(it, "url")) }
        }.onErrorReturnItem(emptyList())

    fun markDisplayed(promo: AutoPromo) {
        displayed += promo.id()
    }

    fun wasDisplayed(promoId: String): Boolean = promoId in displayed
}

/** Amounts of the synthesis rows, and which promotions a page shows. */
class AutoPromoHelper(private val config: AppConfig) : SynthesisAmounts {

    override fun amountFor(row: AccountRow): FormattedAmount? = row.amount()?.let { FormattedAmount(it, R.attr.colorOnSurface, false) }

    /** The promotions shown when the marketplace is on. */
    fun visiblePromos(promos: List<AutoPromo>): List<AutoPromo> = if (ConfigChecks.isAutoPromo(config)) promos else emptyList()
}

/** Formats the synthesis (discreet amounts, analytics tags of a page). */
class SynthesisFormatter(private val discreetModeManager: DiscreetModeManager) : TagHelper {

    var isDiscreet: Boolean
        get() = discreetModeManager.isDiscreetModeEnabled
        set(value) {
            discreetModeManager.isDiscreetModeEnabled = value
        }

    override fun tagsFor(accounts: List<SynthesisAccount>): List<String> =
        accounts.map { it.category().category().code() }.distinct().map { "comptes_application_synthese_$it" }
}
