package unnamed

import android.R
import fr.lantabex.pulsar.accounts.configuration.FeatureFlag
import fr.lantabex.pulsar.accounts.ui.synthesis.model.Account
import fr.lantabex.pulsar.accounts.ui.synthesis.model.SynthesisViewModel
import fr.lantabex.pulsar.comm.meniga.model.account.AccountRelationContext
import fr.lantabex.pulsar.sdk.domain.model.isAugmentedSynthesis
import fr.lantabex.pulsar.sdk.domain.model.isClassicSynthesis
import fr.lantabex.pulsar.sdk.domain.model.isDegradedSynthesis

class SynthesisMapper(
    private val configuration: AppConfig,
    private val autoPromoHelper: SynthesisHelper,
    private val synthesisHelper: SynthesisAmounts,
    private val tagHelper: TagHelper
) {
    
    private fun buildRows(y: Account, sf1: SynthesisStatus?, z: Boolean, tt: AppConfig): List<ItemModels> {
        val res = mutableListOf<ItemModels>()
        val entries = y.entries()
        entries.forEachIndexed { idx, h1 ->
            val yc: RowAction
            // A real status takes precedence over the details action, even when the row has a
            // title.
            if (sf1 != null && sf1 != SynthesisStatus.NONE) {
                yc = RowAction.Status(h1.id(), buildStatusAction(sf1))
            } else if (!h1.title().isNullOrEmpty() && ConfigChecks.isDetailed(tt)) {
                yc = RowAction.Details(h1.id(), RowDetails(h1.id(), y.isAggregated(), h1.extra()))
            } else {
                yc = RowAction.Plain(h1.id())
            }
            // Every row but the last gets a divider. With 3 entries, rows 0 and 1 get one.
            res.add(
                createRowItem(
                    h1 = h1,
                    z = h1.title().isNullOrEmpty(),
                    z1 = z,
                    fg = if (sf1 == SynthesisStatus.NONE) null else sf1?.label(),
                    yc = yc,
                    z3 = idx != entries.size - 1
                )
            )
        }
        return res
    }
    
    private fun resolveSynthesisKind(pq1: SynthesisEntry, tt: AppConfig): SynthesisKind {
        // The first matching branch wins. Degraded synthesis forces Basic for every account, and
        // the loan and investment checks run before the status check.
        return when {
            isDegradedSynthesis(tt) -> SynthesisKind.Basic(pq1.account().label())
            isRenewableCredit(pq1, tt) -> SynthesisKind.RenewableCredit(
                label = pq1.account().label(),
                eligibilityStartDate = getSubtitle(pq1),
                pret = pq1.account().subtitle()
            )
            isInvestmentAccount(pq1, tt) -> SynthesisKind.Investment(
                label = pq1.account().label(),
                on = pq1.account().subtitle()
            )
            isConsumerLoan(pq1, tt) -> SynthesisKind.Consumer(pq1.account().currency())
            isRealEstateLoan(pq1, tt) -> SynthesisKind.RealEstate(
                label = pq1.account().label(),
                holderName = pq1.account().holderName(),
                date = pq1.account().subtitle()
            )
            isForeignCurrencyAccount(pq1) -> SynthesisKind.ForeignCurrency(pq1.account().label())
            hasSynthesisStatus(pq1) -> SynthesisKind.WithStatus(
                label = pq1.account().label(),
                statusValues = buildStatusAction(pq1.status())
            )
            else -> resolveFallbackKind(pq1, tt)
        }
    }
    
    /**
     * A null note becomes empty, so a renewable credit needs a non-empty note to get its own kind.
     */
    private fun getSubtitle(pq1: SynthesisEntry): String = pq1.account().note() ?: ""
    
    /**
     * Groups come out in the declaration order of AccountCategory. Renewable credits without a
     * note are dropped. A category with neither accounts nor promos yields no group.
     */
    private fun groupByAccountType(list: List<SynthesisEntry>, list1: List<AutoPromo>): List<AccountGroup> {
        return AccountCategory.values().mapNotNull { a1 ->
            val filtered = list.filter { it.account().category().category() == a1 }
                .filter { !(a1 == AccountCategory.CREDIT_RENOUVELABLE && it.account().note() == null) }
            
            val promos = list1.filter { it.categoryCode() == a1.code() }
            
            when {
                // The group reference is taken from the last account in the category.
                filtered.isNotEmpty() -> AccountGroup(filtered.last().account().category(), filtered, promos)
                // A category with only promos still gets a group, with no accounts and a reference
                // built without category details.
                promos.isNotEmpty() -> AccountGroup(CategoryRef(a1, null), emptyList(), promos)
                else -> null
            }
        }
    }
    
    private fun resolveFallbackKind(pq1: SynthesisEntry, tt: AppConfig): SynthesisKind {
        val z = ConfigChecks.isDetailed(tt)
        val z2 = isAugmentedSynthesis(tt) && !pq1.account().extraLabel().isNullOrEmpty()
        // && binds tighter than ||, so a PART relation qualifies whether or not the pro config is
        // on.
        val z3 = pq1.account().relation() == AccountRelationContext.PART || ConfigChecks.isPro(tt) && pq1.account().relation() == AccountRelationContext.PRO
        val z4 = z2 && z3
        val z5 = ConfigChecks.isClassicEnabled(tt) && !isAugmentedSynthesis(tt) &&
                ConfigValues.isEnabled(ConfigChecks.features(tt), FeatureFlag.ACCOUNT_FEATURE_CLASSIC_TRANSACTION_LIST)
        // This reads as !z || (!z4 && !z5). Without the detailed config the kind is always Basic.
        return if (!z || !z4 && !z5) {
            SynthesisKind.Basic(pq1.account().label())
        } else {
            SynthesisKind.WithTransactions(pq1.account().label())
        }
    }
    
    private fun buildGroupItems(x: AccountGroup, z: Boolean, z1: Boolean, list: List<AutoPromo>): List<ItemModels> {
        val ls = mutableListOf<ItemModels>(ItemModels.TextModel(AccountLabels.groupTitle(x.ref())))
        x.accounts().forEach { pq1 ->
            ls.addAll(buildAccountItems(pq1, AccountLabels.groupTitle(x.ref()), z1, z, configuration))
        }
        // At most one promo per category is shown, the first one matching. It is reported as
        // displayed every time the group is built.
        list.firstOrNull { it.categoryCode() == x.ref().category().code() }?.let {
            autoPromoHelper.onPromoDisplayed(it)
            ls.add(ItemModels.ActionItem(it))
        }
        return ls
    }
    
    /**
     * Only current and available-savings accounts qualify. The hidden check applies only to the
     * auto-promo branch, not to classic synthesis.
     */
    private fun showsClassicTransactions(y: Account, tt: AppConfig): Boolean =
        (y.category().category() == AccountCategory.COMPTE_COURANT
                || y.category().category() == AccountCategory.EPARGNE_DISPONIBLE)
                && (isClassicSynthesis(tt) || ConfigChecks.isAutoPromo(tt) && !y.isHidden())
    
    private fun hasSynthesisStatus(pq1: SynthesisEntry): Boolean {
        // Only aggregated accounts can get the status kind. A null or NONE status falls through to
        // the fallback.
        return pq1.account().isAggregated() && pq1.status() != null && pq1.status() != SynthesisStatus.NONE
    }
    
    private fun isForeignCurrencyAccount(pq1: SynthesisEntry): Boolean {
        return pq1.account().isAggregated().not() && pq1.account().product().type() == ProductType.COMPTE_EN_DEVISE
    }
    
    private fun isInvestmentAccount(pq1: SynthesisEntry, tt: AppConfig): Boolean {
        val z =
            pq1.account().isAggregated().not() && pq1.account().product().type() in listOf(ProductType.COMPTE_TITRE, ProductType.PEA, ProductType.ASSURANCE_VIE_ETNA, ProductType.ASSURANCE_VIE_CNP)
        val z2 = pq1.account().isAggregated().not() && pq1.account().product().type() == ProductType.ASSURANCE_VIE
        // Securities, PEA, ETNA and CNP products qualify directly. Plain life insurance also needs
        // hasFlag(). A non-empty label is required in every case.
        return ConfigChecks.isInvestmentEnabled(tt) && pq1.account().label().isNotEmpty() && (z || z2 && pq1.account().hasFlag())
    }
    
    private fun isRealEstateLoan(pq1: SynthesisEntry, tt: AppConfig): Boolean {
        val z = pq1.account().isAggregated().not() && pq1.account().product().type() == ProductType.CREDIT_IMMOBILIER
        val z2 = pq1.account().label().isNotEmpty() && pq1.account().holderName().isNotEmpty()
        return z && ConfigChecks.isRealEstateEnabled(tt) && z2
    }
    
    private fun isConsumerLoan(pq1: SynthesisEntry, tt: AppConfig): Boolean {
        val z = pq1.account().isAggregated().not() && pq1.account().product().type() == ProductType.CREDIT_CONSOMMATION
        val z2 = pq1.account().label().isNotEmpty() && pq1.account().holderName().isNotEmpty()
        return z && ConfigChecks.isConsumerLoanEnabled(tt) && z2
    }
    
    private fun isRenewableCredit(pq1: SynthesisEntry, tt: AppConfig): Boolean {
        return pq1.account().isRenewable() && ConfigChecks.isRenewableCreditEnabled(tt) && getSubtitle(pq1).isNotEmpty()
    }
    
    private fun createRowItem(
        h1: AccountRow,
        z: Boolean,
        z1: Boolean,
        fg: TextResource?,
        yc: RowAction,
        z3: Boolean
    ): ItemModels {
        // A row without a title shows neither amount nor status group.
        val rowAmount = synthesisHelper.amountFor(h1)
        // The subtitle needs both secondaryLabel() and secondary() to be non-null. For example,
        // "12345678" gives "5678".
        return ItemModels.RowItem(
            title = h1.title(),
            iconPath = h1.kindInfo().code(),
            titleSuffix = if (h1.secondary() == null) null else h1.secondaryLabel(),
            amount = if (z) null else rowAmount,
            // shows the last four characters of the secondary value
            subtitle = if (h1.secondaryLabel() == null) null else h1.secondary()?.let {
                LabelFactory.fromResource(
                    ResourceIds2.accountNumberEnding,
                    it.takeLast(4)
                )
            },
            hint = h1.hint(),
            group = if (z) null else fg,
            applyTheme = z1,
            action = yc,
            hasDivider = z3
        )
    }
    
    private fun buildAccountItems(
        pq1: SynthesisEntry,
        fg: TextResource?,
        z: Boolean,
        z1: Boolean,
        tt: AppConfig
    ): List<ItemModels> {
        val z3 = pq1.account().isHidden()
        // A row counts as actionable only when the entry is unlocked and the account is not
        // hidden. Renewable accounts then get classic transactions, and the rest get a deep link,
        // never both.
        val z4 = !pq1.isLocked() && !z3
        // In augmented mode the details button depends on having entries. Otherwise it needs a
        // balance and a synthesis that is not degraded.
        val z5 = if (isAugmentedSynthesis(tt)) {
            pq1.account().entries().isNotEmpty()
        } else !isDegradedSynthesis(tt) && pq1.account().balance() != null
        val h1 = showsClassicTransactions(pq1.account(), tt)
        
        val accountItem = ItemModels.AccountItem(
            id = pq1.account().label(),
            title = AccountLabels.titleFor(pq1.account(), fg),
            subtitle = AccountLabels.subtitleFor(pq1.account(), z1),
            amount = AccountLabels.amountFor(pq1.account()),
            secondaryAmount = pq1.account().availableAmount()?.formatted(R.attr.textColorSecondary)?.takeIf { h1 },
            badge = AccountLabels.badgeFor(pq1.account(), z),
            iconPath = IconMapper.instance.iconFor(pq1.id()),
            status = pq1.status()?.label()?.takeIf { !z3 }?.takeIf { pq1.status() != SynthesisStatus.NONE },
            hasDeepLink = z4 && !pq1.account().isRenewable(),
            kind = resolveSynthesisKind(pq1, tt),
            showDetailsButton = z5,
            showClassicTransactions = z4 && pq1.account().isRenewable(),
            hint = LabelFactory.fromResource(
                if (isClassicSynthesis(tt)) ResourceIds2.accountHintClassic else ResourceIds2.accountHint
            ),
            applyTheme = pq1.account().relation() == AccountRelationContext.PRO
        )
        
        val items = mutableListOf<ItemModels>(accountItem)
        
        // Augmented synthesis adds per-entry rows and classic synthesis adds a balance item.
        // Degraded synthesis adds nothing after the account item.
        if (isAugmentedSynthesis(tt)) {
            items.addAll(buildRows(pq1.account(), pq1.status(), z4, tt))
        } else if (!isDegradedSynthesis(tt)) {
            buildBalanceItem(pq1.account())?.let { items.add(it) }
        }
        
        return items
    }

    private fun buildBalanceItem(y: Account): ItemModels.BalanceItem? {
        val it = y.balance()
        return if (it != null) ItemModels.BalanceItem(
            amount = it.formatted(),
            currency = y.currency()
        ) else null
    }

    private fun buildStatusAction(sf1: SynthesisStatus?): StatusAction {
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
        // The else branch covers null and NONE too. Inactive-connection and the default make
        // transactions the main button and close on dismiss. The others keep transactions as the
        // dismiss action.
        return when (sf1) {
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
     * Everything below works only on the accounts the filter accepts, so the flags, groups and
     * tags never reflect filtered-out accounts.
     */
    fun toViewModel(synthesisInput: SynthesisInput, synthesisViewFilter: SynthesisViewFilter): SynthesisViewModel {
        val accounts = synthesisInput.accounts().filter { synthesisViewFilter.accepts(it.account()) }
        val entries = accounts.map { it.account() }
        // Only life insurance of the plain or ETNA product type under the financial-placement
        // category sets this flag; the CNP variant does not.
        val isImmo = entries.any {
            it.category().category() == AccountCategory.PLACEMENT_FINANCIER && (it.product().type() == ProductType.ASSURANCE_VIE || it.product().type() == ProductType.ASSURANCE_VIE_ETNA)
        }
        // The private and shared flags are computed once over all accepted accounts, so every
        // group gets the same values.
        val items = groupByAccountType(accounts, synthesisInput.promos())
            .flatMap { x -> buildGroupItems(x, AccountLabels.hasPrivateAccounts(entries), AccountLabels.hasSharedAccounts(entries), synthesisInput.promos()) }
        return SynthesisViewModel(items, isImmo, tagHelper.tagsFor(entries), synthesisInput.promos())
    }
}
