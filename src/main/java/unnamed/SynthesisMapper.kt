/*
 * Turns a synthesis input into a flat list of screen items for an account summary view model.
 * toViewModel filters the accounts, groupByAccountType buckets them by AccountCategory, and
 * buildGroupItems emits, for each group, a title item, then the items of each account from
 * buildAccountItems, then at most one promo action. Each account's display kind comes from
 * resolveSynthesisKind, a first-match ladder that ends in resolveFallbackKind. The synthesis mode
 * in AppConfig (degraded, augmented or classic) decides whether detail rows, a balance item or
 * nothing follow each account item. The mapper holds no state beyond its injected helpers, and
 * autoPromoHelper is notified each time a promo item is built.
 */
package unnamed

import android.R
import fr.lantabex.pulsar.accounts.configuration.FeatureFlag
import fr.lantabex.pulsar.accounts.ui.synthesis.model.Account
import fr.lantabex.pulsar.accounts.ui.synthesis.model.SynthesisViewModel
import fr.lantabex.pulsar.comm.meniga.model.account.AccountRelationContext
import fr.lantabex.pulsar.sdk.domain.model.isAugmentedSynthesis
import fr.lantabex.pulsar.sdk.domain.model.isClassicSynthesis
import fr.lantabex.pulsar.sdk.domain.model.isDegradedSynthesis

/**
 * The configuration field is read only in buildGroupItems and passed down from there, so every
 * per-account decision uses this one injected config. synthesisHelper supplies row amounts, and
 * autoPromoHelper receives promo display notifications.
 */
class SynthesisMapper(
    private val configuration: AppConfig,
    private val autoPromoHelper: SynthesisHelper,
    private val synthesisHelper: SynthesisAmounts,
    private val tagHelper: TagHelper
) {
    
    /**
     * Builds one RowItem per account entry and chooses its action by priority: a real status
     * (non-null and not NONE) wins, then a titled row under detailed config gets Details, and
     * anything else is Plain. Every row except the last gets a divider, so with three entries
     * indices 0 and 1 have one and index 2 does not.
     */
    private fun buildRows(account: Account, status: SynthesisStatus?, actionable: Boolean, config: AppConfig): List<ItemModels> {
        val rows = mutableListOf<ItemModels>()
        val entries = account.entries()
        entries.forEachIndexed { idx, row ->
            val action: RowAction
            // The status action is rebuilt for each row from the same status, so all rows of one
            // account open the same dialog content.
            if (status != null && status != SynthesisStatus.NONE) {
                action = RowAction.Status(row.id(), buildStatusAction(status))
            } else if (!row.title().isNullOrEmpty() && ConfigChecks.isDetailed(config)) {
                action = RowAction.Details(row.id(), RowDetails(row.id(), account.isAggregated(), row.extra()))
            } else {
                action = RowAction.Plain(row.id())
            }
            rows.add(
                createRowItem(
                    row = row,
                    untitled = row.title().isNullOrEmpty(),
                    applyTheme = actionable,
                    statusLabel = if (status == SynthesisStatus.NONE) null else status?.label(),
                    action = action,
                    hasDivider = idx != entries.size - 1
                )
            )
        }
        return rows
    }
    
    /**
     * The first matching branch wins, so branch order sets precedence. Degraded mode always yields
     * Basic. The investment, consumer, real estate and foreign currency checks all require a
     * non-aggregated account. The renewable check ignores aggregation, and WithStatus applies only
     * to aggregated accounts with a real status.
     */
    private fun resolveSynthesisKind(entry: SynthesisEntry, config: AppConfig): SynthesisKind {
        return when {
            isDegradedSynthesis(config) -> SynthesisKind.Basic(entry.account().label())
            isRenewableCredit(entry, config) -> SynthesisKind.RenewableCredit(
                label = entry.account().label(),
                eligibilityStartDate = getSubtitle(entry),
                pret = entry.account().subtitle()
            )
            isInvestmentAccount(entry, config) -> SynthesisKind.Investment(
                label = entry.account().label(),
                on = entry.account().subtitle()
            )
            isConsumerLoan(entry, config) -> SynthesisKind.Consumer(entry.account().currency())
            isRealEstateLoan(entry, config) -> SynthesisKind.RealEstate(
                label = entry.account().label(),
                holderName = entry.account().holderName(),
                date = entry.account().subtitle()
            )
            isForeignCurrencyAccount(entry) -> SynthesisKind.ForeignCurrency(entry.account().label())
            hasSynthesisStatus(entry) -> SynthesisKind.WithStatus(
                label = entry.account().label(),
                statusValues = buildStatusAction(entry.status())
            )
            else -> resolveFallbackKind(entry, config)
        }
    }
    
    /**
     * Renewable-credit detection treats an empty result here as no eligibility date.
     */
    private fun getSubtitle(entry: SynthesisEntry): String = entry.account().note() ?: ""
    
    /**
     * Walks AccountCategory in declaration order, so groups follow enum order rather than input
     * order. Renewable-credit entries with a null note are dropped. An entry with an empty note
     * survives grouping but then fails isRenewableCredit.
     */
    private fun groupByAccountType(entries: List<SynthesisEntry>, autoPromos: List<AutoPromo>): List<AccountGroup> {
        return AccountCategory.values().mapNotNull { category ->
            val filtered = entries.filter { it.account().category().category() == category }
                .filter { !(category == AccountCategory.CREDIT_RENOUVELABLE && it.account().note() == null) }
            
            val promos = autoPromos.filter { it.categoryCode() == category.code() }
            
            when {
                // The group ref comes from the last matching entry. A category with no accounts
                // but a matching promo still gets a group with an empty account list, and a
                // category with neither is skipped.
                filtered.isNotEmpty() -> AccountGroup(filtered.last().account().category(), filtered, promos)
                promos.isNotEmpty() -> AccountGroup(CategoryRef(category, null), emptyList(), promos)
                else -> null
            }
        }
    }
    
    /**
     * Used only when no specific kind matched. It returns WithTransactions only when detailed
     * config holds and either the augmented or the classic-list condition holds. Those two
     * conditions cannot both be true, because one requires augmented synthesis and the other
     * forbids it.
     */
    private fun resolveFallbackKind(entry: SynthesisEntry, config: AppConfig): SynthesisKind {
        val detailed = ConfigChecks.isDetailed(config)
        val augmentedWithLabel = isAugmentedSynthesis(config) && !entry.account().extraLabel().isNullOrEmpty()
        // && binds tighter than ||, so a PART relation always qualifies, and PRO qualifies only
        // when ConfigChecks.isPro holds.
        val relationQualifies = entry.account().relation() == AccountRelationContext.PART || ConfigChecks.isPro(config) && entry.account().relation() == AccountRelationContext.PRO
        val augmentedQualifies = augmentedWithLabel && relationQualifies
        val classicListEnabled = ConfigChecks.isClassicEnabled(config) && !isAugmentedSynthesis(config) &&
                ConfigValues.isEnabled(ConfigChecks.features(config), FeatureFlag.ACCOUNT_FEATURE_CLASSIC_TRANSACTION_LIST)
        // This reads as !detailed || (!augmentedQualifies && !classicListEnabled). Without the detailed config the kind is always Basic.
        return if (!detailed || !augmentedQualifies && !classicListEnabled) {
            SynthesisKind.Basic(entry.account().label())
        } else {
            SynthesisKind.WithTransactions(entry.account().label())
        }
    }
    
    /**
     * Each group starts with its title item. For a promo-only group the account loop adds nothing,
     * so the output is just the title and the promo.
     */
    private fun buildGroupItems(group: AccountGroup, hasPrivateAccounts: Boolean, hasSharedAccounts: Boolean, promos: List<AutoPromo>): List<ItemModels> {
        val items = mutableListOf<ItemModels>(ItemModels.TextModel(AccountLabels.groupTitle(group.ref())))
        group.accounts().forEach { entry ->
            items.addAll(buildAccountItems(entry, AccountLabels.groupTitle(group.ref()), hasSharedAccounts, hasPrivateAccounts, configuration))
        }
        // Only the first promo whose code matches the group's category is shown. The display
        // notification fires at build time, so each toViewModel call notifies again.
        promos.firstOrNull { it.categoryCode() == group.ref().category().code() }?.let {
            autoPromoHelper.onPromoDisplayed(it)
            items.add(ItemModels.ActionItem(it))
        }
        return items
    }
    
    /**
     * Only current accounts and instant-access savings qualify. Then, by precedence, classic
     * synthesis admits even hidden accounts, while the auto-promo config admits only visible ones.
     */
    private fun showsClassicTransactions(account: Account, config: AppConfig): Boolean =
        (account.category().category() == AccountCategory.COMPTE_COURANT
                || account.category().category() == AccountCategory.EPARGNE_DISPONIBLE)
                && (isClassicSynthesis(config) || ConfigChecks.isAutoPromo(config) && !account.isHidden())
    
    /**
     * Requires an aggregated account. A non-null NONE status counts as no status.
     */
    private fun hasSynthesisStatus(entry: SynthesisEntry): Boolean {
        return entry.account().isAggregated() && entry.status() != null && entry.status() != SynthesisStatus.NONE
    }
    
    private fun isForeignCurrencyAccount(entry: SynthesisEntry): Boolean {
        return entry.account().isAggregated().not() && entry.account().product().type() == ProductType.COMPTE_EN_DEVISE
    }
    
    /**
     * The listed direct products need no flag, but ASSURANCE_VIE also needs hasFlag. Every case
     * requires a non-aggregated account, a non-empty label and investment config.
     */
    private fun isInvestmentAccount(entry: SynthesisEntry, config: AppConfig): Boolean {
        val directInvestment =
            entry.account().isAggregated().not() && entry.account().product().type() in listOf(ProductType.COMPTE_TITRE, ProductType.PEA, ProductType.ASSURANCE_VIE_ETNA, ProductType.ASSURANCE_VIE_CNP)
        val lifeInsurance = entry.account().isAggregated().not() && entry.account().product().type() == ProductType.ASSURANCE_VIE
        return ConfigChecks.isInvestmentEnabled(config) && entry.account().label().isNotEmpty() && (directInvestment || lifeInsurance && entry.account().hasFlag())
    }
    
    /**
     * Needs both a non-empty label and a non-empty holder name, because the RealEstate kind
     * displays both.
     */
    private fun isRealEstateLoan(entry: SynthesisEntry, config: AppConfig): Boolean {
        val realEstateProduct = entry.account().isAggregated().not() && entry.account().product().type() == ProductType.CREDIT_IMMOBILIER
        val hasLabelAndHolder = entry.account().label().isNotEmpty() && entry.account().holderName().isNotEmpty()
        return realEstateProduct && ConfigChecks.isRealEstateEnabled(config) && hasLabelAndHolder
    }
    
    /**
     * Same shape as the real estate check. The product types differ, so the two checks never both
     * match one entry.
     */
    private fun isConsumerLoan(entry: SynthesisEntry, config: AppConfig): Boolean {
        val consumerProduct = entry.account().isAggregated().not() && entry.account().product().type() == ProductType.CREDIT_CONSOMMATION
        val hasLabelAndHolder = entry.account().label().isNotEmpty() && entry.account().holderName().isNotEmpty()
        return consumerProduct && ConfigChecks.isConsumerLoanEnabled(config) && hasLabelAndHolder
    }
    
    /**
     * Sits second in the ladder, so an eligible renewable credit takes precedence over every
     * product-type kind.
     */
    private fun isRenewableCredit(entry: SynthesisEntry, config: AppConfig): Boolean {
        return entry.account().isRenewable() && ConfigChecks.isRenewableCreditEnabled(config) && getSubtitle(entry).isNotEmpty()
    }
    
    private fun createRowItem(
        row: AccountRow,
        untitled: Boolean,
        applyTheme: Boolean,
        statusLabel: TextResource?,
        action: RowAction,
        hasDivider: Boolean
    ): ItemModels {
        // The amount is computed even for untitled rows, where it is then discarded.
        val rowAmount = synthesisHelper.amountFor(row)
        return ItemModels.RowItem(
            title = row.title(),
            iconPath = row.kindInfo().code(),
            titleSuffix = if (row.secondary() == null) null else row.secondaryLabel(),
            amount = if (untitled) null else rowAmount,
            // shows the last four characters of the secondary value
            subtitle = if (row.secondaryLabel() == null) null else row.secondary()?.let {
                // The subtitle appears only when both secondaryLabel and secondary are non-null.
                // For a secondary of "12345678" the resource gets "5678", and takeLast returns a
                // shorter string whole.
                LabelFactory.fromResource(
                    ResourceIds2.accountNumberEnding,
                    it.takeLast(4)
                )
            },
            hint = row.hint(),
            group = if (untitled) null else statusLabel,
            applyTheme = applyTheme,
            action = action,
            hasDivider = hasDivider
        )
    }
    
    /**
     * An account is actionable only if it is neither locked nor hidden. An actionable renewable
     * account gets showClassicTransactions, an actionable non-renewable one gets a deep link, and
     * a non-actionable account gets neither. A hidden account's status is suppressed, as is a NONE
     * status.
     */
    private fun buildAccountItems(
        entry: SynthesisEntry,
        groupTitle: TextResource?,
        hasSharedAccounts: Boolean,
        hasPrivateAccounts: Boolean,
        config: AppConfig
    ): List<ItemModels> {
        val hidden = entry.account().isHidden()
        val actionable = !entry.isLocked() && !hidden
        // Uses the same conditions as the follow-up items added below. The details button is
        // therefore shown exactly when at least one row or balance item follows the account item.
        val showDetails = if (isAugmentedSynthesis(config)) {
            entry.account().entries().isNotEmpty()
        } else !isDegradedSynthesis(config) && entry.account().balance() != null
        val showsClassic = showsClassicTransactions(entry.account(), config)
        
        val accountItem = ItemModels.AccountItem(
            id = entry.account().label(),
            title = AccountLabels.titleFor(entry.account(), groupTitle),
            subtitle = AccountLabels.subtitleFor(entry.account(), hasPrivateAccounts),
            amount = AccountLabels.amountFor(entry.account()),
            secondaryAmount = entry.account().availableAmount()?.formatted(R.attr.textColorSecondary)?.takeIf { showsClassic },
            badge = AccountLabels.badgeFor(entry.account(), hasSharedAccounts),
            iconPath = IconMapper.instance.iconFor(entry.id()),
            status = entry.status()?.label()?.takeIf { !hidden }?.takeIf { entry.status() != SynthesisStatus.NONE },
            hasDeepLink = actionable && !entry.account().isRenewable(),
            kind = resolveSynthesisKind(entry, config),
            showDetailsButton = showDetails,
            showClassicTransactions = actionable && entry.account().isRenewable(),
            hint = LabelFactory.fromResource(
                if (isClassicSynthesis(config)) ResourceIds2.accountHintClassic else ResourceIds2.accountHint
            ),
            applyTheme = entry.account().relation() == AccountRelationContext.PRO
        )
        
        val items = mutableListOf<ItemModels>(accountItem)
        
        // In augmented mode the account's rows follow it. In any other non-degraded mode a balance
        // item follows when a balance exists. In degraded mode the account item stands alone.
        if (isAugmentedSynthesis(config)) {
            items.addAll(buildRows(entry.account(), entry.status(), actionable, config))
        } else if (!isDegradedSynthesis(config)) {
            buildBalanceItem(entry.account())?.let { items.add(it) }
        }
        
        return items
    }

    /**
     * Returns null when the account has no balance, and the caller then adds nothing.
     */
    private fun buildBalanceItem(account: Account): ItemModels.BalanceItem? {
        val balance = account.balance()
        return if (balance != null) ItemModels.BalanceItem(
            amount = balance.formatted(),
            currency = account.currency()
        ) else null
    }

    /**
     * The local helper takes the main button first and the dismiss button second. Most statuses
     * keep "transactions" as the dismiss choice. INACTIVE_CONNECTION and the fallback swap the
     * roles, so transactions becomes the main button and dismiss closes the dialog.
     */
    private fun buildStatusAction(status: SynthesisStatus?): StatusAction {
        fun action(
            title: Int, message: Int, buttonLabel: Int,
            buttonAction: ButtonAction,
            dismissLabel: Int,
            dismissAction: ButtonAction
        ) = StatusAction(
            title = LabelFactory.fromResource(title),
            message = LabelFactory.fromResource(message),
            dismissLabel = LabelFactory.fromResource(dismissLabel),
            dismissAction = dismissAction,
            buttonLabel = LabelFactory.fromResource(buttonLabel),
            buttonAction = buttonAction
        )
        // A null status and NONE both reach the else branch and get the default title and message.
        return when (status) {
            SynthesisStatus.AUTHENTICATION_FAILED -> action(
                ResourceIds2.statusTitleAuthenticationFailed, ResourceIds2.statusMessageAuthenticationFailed, ResourceIds2.statusButtonAuthenticationFailed,
                ButtonAction.GO_TO_MORE_INFORMATION, ResourceIds2.statusButtonTransactions,
                ButtonAction.GO_TO_TRANSACTIONS
            )
            SynthesisStatus.ADDITIONAL_INFORMATION_NEEDED -> action(
                ResourceIds2.statusTitleDefault, ResourceIds2.statusMessageAdditionalInformationNeeded, ResourceIds2.statusButtonMoreInformation,
                ButtonAction.GO_TO_MORE_INFORMATION, ResourceIds2.statusButtonTransactions,
                ButtonAction.GO_TO_TRANSACTIONS
            )
            SynthesisStatus.DECOUPLED -> action(
                ResourceIds2.statusTitleDefault, ResourceIds2.statusMessageDecoupled, ResourceIds2.statusButtonMoreInformation,
                ButtonAction.GO_TO_MORE_INFORMATION, ResourceIds2.statusButtonTransactions,
                ButtonAction.GO_TO_TRANSACTIONS
            )
            // This branch and the next two use closing the dialog as the main button instead of
            // "more information".
            SynthesisStatus.USER_INTERACTION_NEEDED -> action(
                ResourceIds2.statusTitleDefault, ResourceIds2.statusMessageUserInteractionNeeded, ResourceIds2.statusButtonClose,
                ButtonAction.CLOSE_DIALOG, ResourceIds2.statusButtonTransactions,
                ButtonAction.GO_TO_TRANSACTIONS
            )
            SynthesisStatus.TEMPORARILY_UNAVAILABLE -> action(
                ResourceIds2.statusTitleTemporarilyUnavailable, ResourceIds2.statusMessageTemporarilyUnavailable, ResourceIds2.statusButtonClose,
                ButtonAction.CLOSE_DIALOG, ResourceIds2.statusButtonTransactions,
                ButtonAction.GO_TO_TRANSACTIONS
            )
            SynthesisStatus.PASSWORD_EXPIRED -> action(
                ResourceIds2.statusTitlePasswordExpired, ResourceIds2.statusMessagePasswordExpired, ResourceIds2.statusButtonClose,
                ButtonAction.CLOSE_DIALOG, ResourceIds2.statusButtonTransactions,
                ButtonAction.GO_TO_TRANSACTIONS
            )
            SynthesisStatus.SCA_REQUIRED -> action(
                ResourceIds2.statusTitleConnection, ResourceIds2.statusMessageScaRequired, ResourceIds2.statusButtonMoreInformation,
                ButtonAction.GO_TO_MORE_INFORMATION,
                ResourceIds2.statusButtonTransactions, ButtonAction.GO_TO_TRANSACTIONS
            )
            SynthesisStatus.INACTIVE_CONNECTION -> action(
                ResourceIds2.statusTitleConnection, ResourceIds2.statusMessageInactiveConnection, ResourceIds2.statusButtonTransactions,
                ButtonAction.GO_TO_TRANSACTIONS,
                ResourceIds2.statusButtonDismiss, ButtonAction.CLOSE_DIALOG
            )
            else -> action(
                ResourceIds2.statusTitleDefault, ResourceIds2.statusMessageDefault, ResourceIds2.statusButtonTransactions,
                ButtonAction.GO_TO_TRANSACTIONS,
                ResourceIds2.statusButtonDismiss, ButtonAction.CLOSE_DIALOG
            )
        }
    }
    
    /**
     * The view filter runs before everything else, so rejected accounts affect neither the groups
     * nor isImmo, the tags or the private and shared flags. Promos are not filtered and reach both
     * the grouping and the view model.
     */
    fun toViewModel(synthesisInput: SynthesisInput, synthesisViewFilter: SynthesisViewFilter): SynthesisViewModel {
        val accounts = synthesisInput.accounts().filter { synthesisViewFilter.accepts(it.account()) }
        val entries = accounts.map { it.account() }
        // Only placement accounts with ASSURANCE_VIE or ASSURANCE_VIE_ETNA set this flag.
        // ASSURANCE_VIE_CNP does not.
        val isImmo = entries.any {
            it.category().category() == AccountCategory.PLACEMENT_FINANCIER && (it.product().type() == ProductType.ASSURANCE_VIE || it.product().type() == ProductType.ASSURANCE_VIE_ETNA)
        }
        // hasPrivateAccounts and hasSharedAccounts are recomputed for each group inside flatMap,
        // but always over the same filtered entries.
        val items = groupByAccountType(accounts, synthesisInput.promos())
            .flatMap { group -> buildGroupItems(group, AccountLabels.hasPrivateAccounts(entries), AccountLabels.hasSharedAccounts(entries), synthesisInput.promos()) }
        return SynthesisViewModel(items, isImmo, tagHelper.tagsFor(entries), synthesisInput.promos())
    }
}
