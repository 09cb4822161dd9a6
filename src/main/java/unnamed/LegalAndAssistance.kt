package unnamed

import android.app.Activity
import android.content.Context
import android.os.Build
import android.widget.TextView
import fr.lantabex.pulsar.login.ui.home.legal.LegalEntry
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.resolve

/** The legal information's screen. */
interface LegalView {
    /** The entries, and the version of the app. */
    fun showItems(items: List<LegalEntry>, appVersion: TextResource)
}

/** The legal information: its entries and the app's version. */
class LegalPresenter(private val config: AppConfig) : PresenterBase<LegalView> {
    private var view: LegalView? = null

    override fun attachView(view: LegalView) {
        this.view = view
    }

    override fun start() {
        view?.showItems(LegalEntry.values().toList(), LabelFactory.create(R.string.legal_app_version, config.appInfo))
    }

    override fun stop() {
        view = null
    }
}

/** An entry of the legal information; a tap opens it. */
class LegalItem(entry: LegalEntry, private val onClick: (LegalEntry) -> Unit) : BaseItem<LegalEntry>(entry, R.layout.legal_item) {
    override fun bind(holder: ViewHolder) {
        (holder.itemView as TextView).apply {
            setText(model.title)
            setOnClickListener { onClick(model) }
        }
    }
}

/** What the assistance offers. */
enum class AssistanceType {
    USEFUL_NUMBERS,
    FAQ,
    REPORT_BUG,
    MAKE_SUGGESTION,
    AGENCIES_CASH_MACHINE
}

/** A line of the assistance: a section title, an action, or a card that stands out. */
sealed interface AssistanceEntry

/** A section title of the assistance: its text. */
class HeaderEntry(private val title: Int) : TextResource(), AssistanceEntry {
    override fun resolve(context: Context): String = context.getString(title)
}

data class ActionEntry(val type: AssistanceType, val title: Int) : AssistanceEntry

data class CardEntry(val type: AssistanceType, val title: Int, val description: Int) : AssistanceEntry

/** An action of the assistance; a tap runs it. */
class ActionItem(entry: ActionEntry, private val onClick: (AssistanceType) -> Unit) : BaseItem<ActionEntry>(entry, R.layout.assistance_action_item) {
    override fun bind(holder: ViewHolder) {
        (holder.itemView as TextView).apply {
            setText(model.title)
            setOnClickListener { onClick(model.type) }
        }
    }
}

/** A card of the assistance (title and description); a tap runs its action. */
class AssistanceCardItem(entry: CardEntry, private val onClick: (AssistanceType) -> Unit) :
    BaseItem<CardEntry>(entry, R.layout.assistance_card_item) {
    override fun bind(holder: ViewHolder) {
        holder.itemView.findViewById<TextView>(R.id.assistance_card_title)?.setText(model.title)
        holder.itemView.findViewById<TextView>(R.id.assistance_card_description)?.setText(model.description)
        holder.itemView.setOnClickListener { onClick(model.type) }
    }
}

/** The assistance's screen. */
interface AssistanceView {
    fun showItems(items: List<AssistanceEntry>)
}

/** The assistance: its entries, and the FAQ's address. */
class AssistancePresenter(private val config: AppConfig) : PresenterBase<AssistanceView> {
    private var view: AssistanceView? = null

    override fun attachView(view: AssistanceView) {
        this.view = view
    }

    override fun start() {
        view?.showItems(
            listOf(
                CardEntry(AssistanceType.FAQ, R.string.assistance_faq, R.string.assistance_faq_description),
                HeaderEntry(R.string.assistance_contact),
                ActionEntry(AssistanceType.USEFUL_NUMBERS, R.string.assistance_useful_numbers),
                ActionEntry(AssistanceType.AGENCIES_CASH_MACHINE, R.string.assistance_agencies),
                HeaderEntry(R.string.assistance_feedback),
                ActionEntry(AssistanceType.MAKE_SUGGESTION, R.string.assistance_suggestion),
                ActionEntry(AssistanceType.REPORT_BUG, R.string.assistance_report_bug)
            )
        )
    }

    override fun stop() {
        view = null
    }

    fun getFaqUrl(): String = ConfigValues.getValue(config.appModule, UrlKey.FAQ_URL)
}

/** Sends the bug report mail: to the bank's address, with the app's and the device's versions. */
class AssistanceHelper(private val config: AppConfig) {
    fun sendEmail(activity: Activity) {
        val recipient = ConfigValues.getValue(config.appModule, ConfigKey.REPORT_BUG_MAIL_KEY)
        val body = LabelFactory.create(R.string.assistance_report_bug_body, config.appInfo, Build.MODEL, Build.VERSION.RELEASE)
        activity.sendEmail(recipient, body.resolve(activity))
    }
}
