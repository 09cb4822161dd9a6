/*
 * Wires the documents feature together. DocumentsApi reads the e-documents status, e-mail
 * addresses and RIB/IBANs through the bank's REST client. DocumentsService keeps the status and
 * e-mail answers in DocumentsRepository under keys derived from the session's access token, and
 * DocumentsInteractor turns them into the two use cases. A successful activation empties that
 * store, so the next status read goes back to the server. The hub, interstitial, terms and
 * RIB/IBAN screens meet their presenters through the contracts declared here, and the intent
 * helpers read AppConfig from Koin's global container.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.core.type.TypeReference
import fr.lantabex.pulsar.comm.bapi.resources.HalSingleResource
import fr.lantabex.pulsar.comm.bapi.services.contract.ServiceContract
import fr.lantabex.pulsar.documentsblue.ui.eula.DocumentsBlueEulaActivity
import fr.lantabex.pulsar.documentsblue.ui.eula.EulaView
import fr.lantabex.pulsar.documentsblue.ui.interstitial.DocumentInterstitialActivity
import fr.lantabex.pulsar.documentsblue.ui.ribiban.AccountItem
import fr.lantabex.pulsar.documentsblue.ui.ribiban.RibIbanView
import fr.lantabex.pulsar.sdk.domain.model.amount.Amount
import io.reactivex.Single
import java.util.concurrent.ConcurrentHashMap
import org.koin.core.context.GlobalContext

/** The entries of the documents hub; priority 0 leaves an enabled entry off the hub, order sorts them. */
enum class DocumentItem(val titleResource: Int, val priority: Int, val order: Int) : Feature {
    /**
     * The hub sorts by order, not by declaration: DIGITAL_DOCUMENTS (1) comes first, then
     * DIGITAL_SAFE (2), then RIB_IBAN (3).
     */
    DIGITAL_SAFE(R.string.documents_hub_digital_safe, 1, 2),
    DIGITAL_DOCUMENTS(R.string.documents_hub_digital_documents, 1, 1),
    RIB_IBAN(R.string.documents_hub_rib_iban, 1, 3),
    DOCUMENTBLUE_ENROLL(R.string.documents_hub_enroll, 0, 4)
}

/**
 * Another name for DocumentItem, so code written against either name uses the same enum values.
 */
typealias DocumentsBlueFeatures = DocumentItem

/** The documents module's technical parameters. */
enum class DocumentsConfigKey : TechnicalParam {
    /**
     * DocumentsBlueIntents looks up the URLs of the web pages it opens under these keys, in the
     * documents module's technical parameters.
     */
    DOCUMENT_ENROLMENT_CGU_URL_KEY,
    DIGITAL_SAFE_URL_KEY,
    DOCUMENTS_URL_KEY
}

/** The documents feature module of the configuration ("documentsblue"). */
object DocumentsConfigHelper {
    /**
     * This is the module used when the configuration has none named "documentsblue": every
     * DocumentItem is enabled through associateWith { true }, and all three URL keys are present.
     */
    @JvmStatic
    val documentsModule = FeatureModuleConfig(
        "documentsblue",
        DocumentItem.values().associateWith { true },
        emptyMap(),
        mapOf(
            DocumentsConfigKey.DOCUMENT_ENROLMENT_CGU_URL_KEY to "",
            DocumentsConfigKey.DIGITAL_SAFE_URL_KEY to "",
            DocumentsConfigKey.DOCUMENTS_URL_KEY to ""
        )
    )

    /**
     * The configuration's own module wins, so its feature switches and URLs replace the defaults
     * above as a whole.
     */
    @JvmStatic
    fun getDocumentFeatures(config: AppConfig): FeatureModuleConfig = config.findModule("documentsblue") ?: documentsModule
}

/**
 * DocumentInfo takes PRIVATE when no type is passed to it.
 */
enum class DocumentType { PRIVATE, PROFESSIONAL }

/** An e-mail address of the customer that e-documents can be sent to. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DocumentInfo @JsonCreator constructor(
    @JsonProperty("id") val id: String,
    @get:JvmName("isDefault") @JsonProperty("default") val isDefault: Boolean = false,
    @JsonProperty("type") val type: DocumentType = DocumentType.PRIVATE
)

/** The customer's e-documents: eligibility, activation, addresses. */
interface DocumentsBlueUseCase {
    fun isEdocEligible(): Single<Boolean>
    fun getDocuments(): Single<List<DocumentInfo>>
}

/** Activation of the e-documents and the accounts' RIB/IBAN. */
interface EdocBlueUseCase {
    fun isActivationAvailable(): Single<Boolean>
    fun activateEdocuments(): Single<Boolean>
    fun getRibIbans(): Single<List<AccountItem>>
}

/**
 * One object serves both use cases, and isEdocEligible and isActivationAvailable read the same
 * status call, which the service keeps per access token.
 */
class DocumentsInteractor(private val service: DocumentsService) : DocumentsBlueUseCase, EdocBlueUseCase {
    override fun isEdocEligible() = service.getEdocStatus().map { it.eligible }
    override fun getDocuments() = service.getEmails()
    /**
     * Activation is offered only to an eligible customer who has not activated yet. eligible=true
     * with activated=false gives true; activated=true gives false whatever eligible is.
     */
    override fun isActivationAvailable() = service.getEdocStatus().map { it.eligible && !it.activated }
    override fun activateEdocuments() = service.activate()
    override fun getRibIbans() = service.getRibIbans()
}

/**
 * Fields of the response that are not declared here are ignored instead of failing the parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class EdocStatus @JsonCreator constructor(
    @JsonProperty("eligible") val eligible: Boolean = false,
    @JsonProperty("activated") val activated: Boolean = false
) : HalSingleResource()

@JsonIgnoreProperties(ignoreUnknown = true)
data class EdocActivation @JsonCreator constructor(@JsonProperty("activated") val activated: Boolean = false) : HalSingleResource()

@JsonIgnoreProperties(ignoreUnknown = true)
data class EmailsBapi @JsonCreator constructor(@JsonProperty("items") val items: List<DocumentInfo> = emptyList()) : HalSingleResource()

/**
 * All three fields may be null. DocumentsService turns a null balance into a null Amount, not into
 * zero.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class RibIbanBapi @JsonCreator constructor(
    @JsonProperty("label") val label: String? = null,
    @JsonProperty("iban") val iban: String? = null,
    @JsonProperty("balance") val balance: Double? = null
)

@JsonIgnoreProperties(ignoreUnknown = true)
data class RibIbansBapi @JsonCreator constructor(@JsonProperty("items") val items: List<RibIbanBapi> = emptyList()) : HalSingleResource()

/** The bank's e-documents API. */
class DocumentsApi(private val dataSource: DataSource) : ServiceContract {
    /**
     * The client is read through dataSource on each request, not captured once.
     */
    private val client: RestClient<RestStatusHolder> get() = dataSource.restClient

    /**
     * The anonymous TypeReference subclass keeps the generic target type, so Jackson can
     * deserialize the body into EdocStatus.
     */
    fun getStatus(): Single<EdocStatus> = client.getResource("documents/edoc", object : TypeReference<EdocStatus>() {}, null, emptyList())
    fun activate(): Single<EdocActivation> =
        client.postResource("documents/edoc/activation", object : TypeReference<EdocActivation>() {}, emptyMap<String, String>(), null, emptyList())
    fun getEmails(): Single<EmailsBapi> = client.getResource("documents/emails", object : TypeReference<EmailsBapi>() {}, null, emptyList())
    fun getRibIbans(): Single<RibIbansBapi> = client.getResource("documents/ribibans", object : TypeReference<RibIbansBapi>() {}, null, emptyList())
}

/** Answers kept for the session, by request key; an activation drops them. */
class DocumentsRepository {
    /**
     * A ConcurrentHashMap lets answers stored from a background thread be read from others. Values
     * are stored untyped and are cast back in cached.
     */
    private val answers = ConcurrentHashMap<RequestKey, Any>()

    /**
     * A kept answer comes back at once through Single.just, and load is not subscribed. Otherwise
     * load runs and a success is stored under key. A failure stores nothing, so the next call
     * tries again. Two calls made before the first answer arrives both run load, and the later
     * success replaces the earlier one.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> cached(key: RequestKey, load: Single<T>): Single<T> =
        answers[key]?.let { Single.just(it as T) } ?: load.doOnSuccess { answers[key] = it }

    /**
     * Drops every kept answer at once, for all request types and all tokens.
     */
    fun clear() = answers.clear()
}

/** The customer's e-documents, for the logged-in session only. */
class DocumentsService(
    private val appConfig: AppConfig,
    private val api: DocumentsApi,
    private val sessionStore: SessionStore,
    private val repository: DocumentsRepository,
    private val serviceContract: ServiceContract
) {
    /**
     * The parameter of the key is the session's access token, so answers kept under an older token
     * are not returned for a new one. !! throws a NullPointerException if getKey returns null.
     */
    fun getEdocStatus(): Single<EdocStatus> =
        repository.cached(DocumentRequestType.BLUE_EDOC_ELIGIBILITY.getKey(sessionStore.accessToken)!!, api.getStatus())

    /**
     * Only the items list is kept, so a kept answer and a fresh one have the same type.
     */
    fun getEmails(): Single<List<DocumentInfo>> =
        repository.cached(DocumentRequestType.USER_EMAIL.getKey(sessionStore.accessToken)!!, api.getEmails().map { it.items })

    /**
     * The cache is cleared only after a successful activation, so the next getEdocStatus asks the
     * server and sees the new activated flag. A failed activation leaves the kept answers in
     * place.
     */
    fun activate(): Single<Boolean> = api.activate().map { it.activated }.doOnSuccess { repository.clear() }

    /**
     * Nothing is kept here, so each call goes to the API. Item order is preserved, and the label
     * and IBAN are passed through as the server gives them.
     */
    fun getRibIbans(): Single<List<AccountItem>> =
        api.getRibIbans().map { list -> list.items.map { AccountItem(it.balance?.let { b -> Amount(b) }, it.iban, it.label) } }
}

/** A request and its parameter, under which an answer is kept. */
data class RequestKey(val request: DocumentRequestSpec, val param: Any?)

// ---- hub

interface DocumentsHubView : GenericDisplayable {
    fun showItems(items: List<DocumentItem>)
    fun showNotEligible()
    fun showEnrolled()
    fun openDigitalSafe()
    fun openRibIban()
    fun openUnknownItem()
}

typealias DocumentHubView = DocumentsHubView

/**
 * This is the presenter contract of the hub view. DocumentsHubContract and DocumentHubPresenter
 * are other names for the same contract.
 */
interface HubViewModel : PresenterBase<DocumentsHubView> {
    fun onItemClicked(item: DocumentItem)
}

interface DocumentsHubContract : HubViewModel

typealias DocumentHubPresenter = HubViewModel

/**
 * Pairs the text a hub row shows with the DocumentItem a tap on that row selects.
 */
data class HubEntry(val label: String, val navigationChoice: DocumentItem)

/** A row of the documents hub: its label; a tap hands its choice to onClick. */
class HubEntryItem(entry: HubEntry, private val onClick: (DocumentItem) -> Unit) : BaseItem<HubEntry>(entry, R.layout.documents_hub_item) {
    /**
     * Assumes the root view of the row layout is a TextView; with any other root the cast throws a
     * ClassCastException.
     */
    override fun bind(holder: ViewHolder) {
        (holder.itemView as TextView).text = model.label
        // Each bind sets a new listener over the old one, so a recycled row reports the choice of
        // the entry it now shows.
        holder.itemView.setOnClickListener { onClick(model.navigationChoice) }
    }
}

/** Where the documents screens lead. */
object DocumentsBlueIntents {
    /**
     * AppConfig is resolved from Koin's global container on each call, so Koin must already be
     * started. The URL comes from the configured documents module, or from the default module when
     * the configuration has none.
     */
    private fun page(context: Context, key: DocumentsConfigKey): Intent {
        val config = GlobalContext.get().get<AppConfig>()
        return context.createWebViewIntent(config, ConfigValues.getValue(DocumentsConfigHelper.getDocumentFeatures(config), key))
    }

    /** The customer's documents: the bank's page in the web view. */
    @JvmStatic
    fun defaultIntent(context: Context) = page(context, DocumentsConfigKey.DOCUMENTS_URL_KEY)

    /** The digital safe: the bank's page in the web view. */
    @JvmStatic
    fun supportIntent(context: Context) = page(context, DocumentsConfigKey.DIGITAL_SAFE_URL_KEY)

    /** The e-documents activation. */
    @JvmStatic
    fun documentsIntent(context: Context) = Intent(context, DocumentInterstitialActivity::class.java)

    /** The accounts' RIB/IBAN. */
    @JvmStatic
    fun profileIntent(context: Context) = Intent(context, fr.lantabex.pulsar.documentsblue.ui.ribiban.RibIbanSearchActivity::class.java)

    /** Once activated (or the e-mail given): the terms of the e-documents. */
    @JvmStatic
    fun followingIntent(context: Context) = Intent(context, DocumentsBlueEulaActivity::class.java)
}

// ---- activation

interface InterstitialView : GenericDisplayable {
    fun showLoading()
    fun showInterstitial()
    fun close()
    fun showActivationSuccess()
    fun showEmailMissing()
    fun openEmailProfile(shouldRequest: Boolean)
}

typealias DocumentInterstitialView = InterstitialView

interface InterstitialViewModel : PresenterBase<InterstitialView> {
    fun checkEmailActivation()
    fun onActivateClicked()
    fun onDismiss()
}

interface Interstitial : InterstitialViewModel

typealias DocumentInterstitialPresenter = InterstitialViewModel

/** Opens the profile's e-mail screen, where the customer gives the address the e-documents need. */
object PermissionLauncher {
    /**
     * The requestCode passes through navigate, which starts the activity for a result only when
     * the code is not 0; a code of 0 behaves like launch.
     */
    fun launchForResult(activity: Activity, requestCode: Int) =
        GlobalContext.get().get<AppConfig>().navigate(activity, PageTarget.PROFILE_MAIN, requestCode = requestCode)

    fun launch(activity: Activity) = GlobalContext.get().get<AppConfig>().navigate(activity, PageTarget.PROFILE_MAIN)
}

// ---- terms

interface EulaViewModel : PresenterBase<EulaView> {
    fun onAcceptanceChanged(accepted: Boolean)
    fun loadDocuments()
    fun onCguLinkClicked()
}

typealias DocumentsBlueEulaPresenter = EulaViewModel
typealias DocumentsBlueEulaView = EulaView

/** A text whose whole string is a link. */
object LinkTextBuilder {
    /**
     * The span runs from 0 to the text's length, so a tap anywhere on the text calls onClick. The
     * TextView also needs a movement method before a ClickableSpan receives taps.
     */
    fun build(context: Context, resId: Int, onClick: () -> Unit): CharSequence =
        SpannableString(context.getString(resId)).apply {
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = onClick()
            }, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
}

object UrlOpener {
    /**
     * The web view intent is started from the given context, with AppConfig taken from Koin's
     * global container just as page does.
     */
    fun open(context: Context, url: String) = context.startActivity(context.createWebViewIntent(GlobalContext.get().get(), url))
}

// ---- RIB/IBAN search

interface RibibanViewModel : PresenterBase<RibIbanView> {
    fun onCriteriaChanged(criteria: String)
    fun onSearchTextChanged(text: String?)
}

interface RibIbanSearch : RibibanViewModel

// ---- notifications

/** A view that shows toasts and hides the keyboard. */
interface ViewState2 {
    /**
     * This is the view contract that NotificationViewImpl forwards its calls to.
     */
    fun showToast(message: String)
    fun hideKeyboard()
}

/**
 * Each call is forwarded unchanged to the view that BasePresenter holds.
 */
class NotificationViewImpl(scheduler: Scheduler, private val tagManager: TagManager) : BasePresenter<ViewState2>(scheduler), NotificationView {
    override fun showToast(message: String) = view.showToast(message)
    override fun hideKeyboard() = view.hideKeyboard()
}
