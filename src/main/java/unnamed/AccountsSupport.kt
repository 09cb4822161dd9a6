package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ScrollView
import android.widget.Toast
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.FileProvider
import com.google.android.material.card.MaterialCardView
import fr.lantabex.pulsar.accounts.configuration.FeatureFlag
import fr.lantabex.pulsar.sdk.domain.model.amount.Amount
import java.io.File
import java.security.MessageDigest
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/** Today's date and the labels of dates relative to it. */
open class DateManager(private val clock: Clock2 = Clock2()) {

    open fun today(): LocalDate = java.time.Instant.ofEpochMilli(clock.now()).atZone(java.time.ZoneId.systemDefault()).toLocalDate()

    fun isToday(date: LocalDate): Boolean = date == today()

    fun isYesterday(date: LocalDate): Boolean = date == today().minusDays(1)
}

private val SECTION_DATE: DateTimeFormatter = DateTimeFormatter.ofPattern("EEEE d MMMM yyyy", Locale.FRANCE)

/** Title of a section of transactions of that date: "Aujourd'hui", "Hier" or the full date. */
fun DateManager.formatSectionDate(date: LocalDate): String = when {
    isToday(date) -> "Aujourd'hui"
    isYesterday(date) -> "Hier"
    else -> SECTION_DATE.format(date).replaceFirstChar { it.titlecase(Locale.FRANCE) }
}

/** Date headers of transaction lists. */
object DateHeaderFactory {
    @JvmStatic
    fun create(dateManager: DateManager, date: LocalDate): TextResource = LabelFactory.fromString(dateManager.formatSectionDate(date))
}

/** Transaction rows of the card lists. */
object TransactionRowFactory {
    @JvmStatic
    fun create(transaction: CardTransaction, amount: Amount, label: String, date: LocalDate): TransactionRow =
        TransactionRow(label, DateFormats.format(date), FormattedAmount(amount, android.R.attr.textColorPrimary, false))
}

/** Checks and masks of identifiers. */
object IdHasher {

    /** The value, which must be there: a missing one fails with the message. */
    @JvmStatic
    fun <T> orDefault(value: T?, message: String): T = value ?: throw IllegalStateException(message)

    /** A short hash of an identifier (to tag it without showing it); [salt] is mixed in when given. */
    @JvmStatic
    fun hash(value: String, salt: String?): String {
        val digest = MessageDigest.getInstance("SHA-256").digest((value + salt.orEmpty()).toByteArray())
        return digest.take(8).joinToString("") { "%02x".format(it) }
    }

    /** Java form of the default argument: bit 1 set means no salt. */
    @JvmStatic
    fun hash(value: String, salt: String?, mask: Int, marker: Any?): Any = hash(value, if (mask and 2 != 0) null else salt)
}

/** Docks a card of actions at the bottom of a scrolling screen: raised while content scrolls under it. */
object DockHelper {
    @JvmStatic
    fun attach(dock: MaterialCardView, scrollView: ScrollView) {
        val raised = 8 * dock.resources.displayMetrics.density
        fun update() {
            dock.cardElevation = if (scrollView.canScrollVertically(1)) raised else 0f
        }
        scrollView.viewTreeObserver.addOnScrollChangedListener { update() }
        scrollView.post { update() }
    }
}

/** Copies text to the clipboard. */
object ClipboardUtils {
    @JvmStatic
    fun copy(context: Context, label: String, value: String) {
        (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(label, value))
    }
}

/** Toasts. */
object ToastHelper {
    @JvmStatic
    fun show(context: Context, message: String, duration: Int) {
        Toast.makeText(context, message, duration).show()
    }

    /** Java form of the default argument: bit 2 set means a short toast. */
    @JvmStatic
    fun show(context: Context, message: String, duration: Int, mask: Int, marker: Any?) =
        show(context, message, if (mask and 4 != 0) Toast.LENGTH_SHORT else duration)
}

/** Opens files in the apps that read them. */
object FileIntents {
    /** Opens the file (shared through the app's file provider) with the app chosen for its type. */
    @JvmStatic
    fun openFile(context: Context, file: File, mimeType: String) {
        val uri: Uri = FileProvider.getUriForFile(context, context.getString(Strings.fileProviderAuthority), file)
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, mimeType).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK.takeIf { context !is android.app.Activity } ?: 0))
    }
}

/** Title and message of a dialog. */
data class DialogContent(val title: String, val message: String) {
    companion object {
        @JvmStatic
        fun of(title: String, message: String): DialogContent = DialogContent(title, message)
    }
}

// ---- transaction display ----

/** How transactions are shown: with their full date, their category, and whether they can be flagged. */
data class TransactionDisplaySettings(val showCategory: Boolean, val isFlagEnabled: Boolean)

fun AppConfig.transactionDisplaySettings(): TransactionDisplaySettings = TransactionDisplaySettings(
    FeatureFlags.isEnabled(this, FeatureFlag.ACCOUNT_FEATURE_RECATEGORIZATION),
    FeatureFlags.isEnabled(this, FeatureFlag.ACCOUNT_FEATURE_OPERATION_TICKING)
)

/** Whether a transaction's detail can be opened. */
fun AppConfig.isTransactionDetailsEnabled(): Boolean = FeatureFlags.isEnabled(this, FeatureFlag.ACCOUNT_FEATURE_TRANSACTION_DETAIL)

/** Whether transactions can be swiped through (carousel). */
fun AppConfig.isTransactionPagerEnabled(): Boolean = FeatureFlags.isEnabled(this, FeatureFlag.ACCOUNT_FEATURE_TRANSACTION_LIST)

/**
 * The list model of a transaction, at [index] in its list, coming from [source]; a card's global
 * operation comes from its card (an operation of the account when it names the account's number).
 */
fun Transaction.toTransactionUiModel(
    amount: Amount,
    reference: String,
    category: TransactionCategory?,
    resourceWrapper: ResourceWrapper?,
    settings: TransactionDisplaySettings,
    index: Int = id ?: 0,
    source: TransactionSource = TransactionSource.Search(reference, null)
): TransactionUiModel = TransactionUiModel(
    id = id ?: 0,
    index = index,
    technicalId = (id ?: 0).toString(),
    label = label ?: reference,
    amount = FormattedAmount(amount, if (amount.amount < 0) R.attr.colorError else android.R.attr.textColorPrimary, amount.amount > 0),
    date = date?.let { DateFormats.format(it) },
    category = category?.takeIf { settings.showCategory },
    source = if (isGlobalOperation) GlobalOperationSource(cardContractId.orEmpty(), accountNumber != null, isPending) else source,
    isGlobalOperation = isGlobalOperation,
    isFlagged = isFlagged,
    isFlaggable = settings.isFlagEnabled,
    isPending = isPending
)

// ---- context helpers ----

fun Context.dpToPx(dp: Int): Int = ContextColors.dpToPx(this, dp)

fun View.dpToPx(dp: Int): Int = ContextColors.dpToPx(context, dp)

@ColorInt
fun Context?.colorCompat(@ColorRes id: Int): Int = ContextColors.getColor(requireNotNull(this), id)

fun Context.dimenPx(@DimenRes id: Int): Int = ContextColors.getDimensionPixelSize(this, id)

@ColorInt
fun Context.themeColor(@AttrRes attr: Int): Int = ContextColors.resolveColor(this, attr)

fun Context.tintedDrawable(@DrawableRes id: Int, @ColorInt color: Int): Drawable? = ContextColors.tintDrawable(this, id, color)

/** Opens the help pages of the accounts in the web view. */
fun Context.launchHelp() {
    startActivity(
        Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.accounts_help_url)))
            .apply { if (this@launchHelp !is android.app.Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
    )
}

// ---- amounts of the detail header ----

/** An amount as the detail header shows it. */
data class AmountText(val amount: FormattedAmount)

object AmountTexts {
    @JvmStatic
    fun from(amount: FormattedAmount): AmountText = AmountText(amount)
}

/** Text appearances of the amounts. */
object TextAppearances {
    @JvmField val amountMain = R.style.AccountsAmountMain
    @JvmField val amountDecimals = R.style.AccountsAmountDecimals
}

/** Shows amounts in amount views. */
object FlowFactory {
    @JvmStatic
    fun bindAmount(view: AmountView, amount: AmountText) {
        view.text = amount.amount.getText().resolve(view.context)
    }
}

/** A header amount, drawn in a colour readable over its parent's background. */
class AmountView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    androidx.appcompat.widget.AppCompatTextView(context, attrs) {

    /** Picks dark or light text against that background colour. */
    fun setParentBackgroundColor(@ColorInt color: Int) {
        val luminance = (0.299 * android.graphics.Color.red(color) + 0.587 * android.graphics.Color.green(color) + 0.114 * android.graphics.Color.blue(color)) / 255
        setTextColor(if (luminance > 0.5) android.graphics.Color.BLACK else android.graphics.Color.WHITE)
    }
}

/**
 * The header of the accounts overview: a constraint layout with one constraint set per state
 * (with or without collapsing behaviour), shown as the number of pages with that behaviour says.
 */
class CustomBehaviorLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    private val sets = HashMap<Int, ConstraintSet>()

    /** Pages whose scrolling collapses the header; 0 keeps it expanded. */
    var numberOfItemsWithCustomBehavior: Int = 0
        set(value) {
            field = value
            applyState()
        }

    /** The constraint set of that state, created from the current layout on first use. */
    fun getConstraintSet(id: Int): ConstraintSet =
        sets.getOrPut(id) { ConstraintSet().apply { clone(this@CustomBehaviorLayout) } }.also { post { applyState() } }

    private fun applyState() {
        val state = if (numberOfItemsWithCustomBehavior > 0) R.id.customBehaviorLayout else R.id.tabLayout
        sets[state]?.applyTo(this)
    }
}

/** The feature modules of the configuration that screens read. */
object ConfigHelper {
    /** The accounts module's features. */
    @JvmStatic
    fun getAccountFeatures(config: AppConfig): FeatureModuleConfig = FeatureFlags.accounts(config)

    /** The app module, where the app-wide pages (partner pages among them) are. */
    @JvmStatic
    fun getConfig(config: AppConfig): FeatureModuleConfig = config.appModule
}

/** The accounts module's features. */
object ConfigurationFeatures {
    @JvmStatic
    fun enabledFeatures(config: AppConfig): FeatureModuleConfig = FeatureFlags.accounts(config)
}

/** Rules of the accounts configuration. */
object ConfigurationRules {
    /** Whether cards can be managed from the accounts (card management feature of the app). */
    @JvmStatic
    fun isCardManagementEnabled(config: AppConfig): Boolean = FeatureFlags.isEnabled(config, FeatureFlag.ACCOUNT_FEATURE_HOOK_CARD)
}
