/*
 * Reads the customer's requests from the bank API and drives the screens that show them.
 * RequestsService calls relative paths on the data source's REST client and unwraps each answer to
 * its items, or to a SignaturesSession for the signature pages. The guide presenter shows the
 * guide and asks for a session only when Continue is tapped, then has the view open it. The help
 * presenter tags the page and opens help. The remaining code binds layouts by id, fills the
 * requests hub tiles, and binds each document row to its click callback.
 */
package unnamed

import androidx.core.view.ViewCompat
import fr.lantabex.pulsar.sdk.ui.BaseActivity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.core.type.TypeReference
import fr.lantabex.pulsar.requestblue.data.DocumentsToSupplyBapi
import fr.lantabex.pulsar.requestblue.data.SignatureRequest
import fr.lantabex.pulsar.requestblue.data.SignatureRequestsBapi
import fr.lantabex.pulsar.requestblue.data.SignaturesSessionBapi
import fr.lantabex.pulsar.requestblue.domain.models.Document
import fr.lantabex.pulsar.requestblue.ui.guide.SignaturesGuideView
import fr.lantabex.pulsar.ui.widget.ContentLoadingProgressBar
import io.reactivex.Completable
import io.reactivex.Single

/** The customer's requests: those to sign, where to sign them, and the documents to supply. */
class RequestsService(private val dataSource: DataSource) {

    /**
     * A getter reads the client from the data source again at each call instead of keeping the
     * first one it returns.
     */
    private val client: RestClient<RestStatusHolder> get() = dataSource.restClient

    /**
     * The path is relative, and the client resolves it; only the answer's items list reaches the
     * caller.
     */
    fun getSignatureRequests(): Single<List<SignatureRequest>> =
        client.getResource("requests/signatures", object : TypeReference<SignatureRequestsBapi>() {}, null, emptyList()).map { it.items }

    /**
     * Of the session answer, only the URL of the signature pages is kept.
     */
    fun getSignaturesSession(): Single<SignaturesSession> =
        client.getResource("requests/signatures/session", object : TypeReference<SignaturesSessionBapi>() {}, null, emptyList())
            .map { SignaturesSession(it.signaturesUrl) }

    /** Signs the request; the bank refuses it (SECURPASS_REQUIRED) when it needs a strong authentication first. */
    fun sign(requestId: String): Completable =
        client.postResource("requests/signatures/$requestId/sign", emptyMap<String, String>(), null, emptyList())

    /**
     * Like the signature requests, the documents answer is unwrapped to its items.
     */
    fun getDocuments(): Single<List<Document>> =
        client.getResource("requests/documents", object : TypeReference<DocumentsToSupplyBapi>() {}, null, emptyList()).map { it.items }
}

/** Where the customer signs their requests: the bank's signature pages. */
data class SignaturesSession(val signaturesUrl: String)

/** What the signature guide explains, step by step. */
object RequestsBlueContents {
    /**
     * The list order is the order of the guide's steps, each given as a string resource id.
     */
    @JvmField
    val signaturesGuide: List<Int> = listOf(
        R.string.requests_signatures_guide_step_1,
        R.string.requests_signatures_guide_step_2,
        R.string.requests_signatures_guide_step_3
    )
}

/** The signature guide. */
interface RequestsBlueSignaturesGuideView : GenericDisplayable {
    fun showGuideContent()
    /**
     * Receives the session that onContinueClicked fetched on the tap.
     */
    fun openSignatures(session: SignaturesSession)
}

/** Shows the guide, then opens the signature pages the bank gives. */
class RequestsBlueSignaturesGuidePresenter(
    scheduler: Scheduler,
    private val requestsService: RequestsService,
    private val tagManager: TagManager
) : BasePresenter<RequestsBlueSignaturesGuideView>(scheduler) {

    /**
     * Tags the page view before showing the guide.
     */
    override fun start() {
        tagManager.sendTag("demandes_application_Pageload_signature_guide")
        view.showGuideContent()
    }

    fun onContinueClicked() {
        // A new session is fetched on each tap, and a failure is handed to the view's standard
        // error display instead of opening anything.
        execute(requestsService.getSignaturesSession(), onSuccess = { view.openSignatures(it) }, onError = {
            GenericDisplayable.DefaultImpls.`showError$default`(view, it, null, null, null, 14, null)
        })
    }
}

/** The signature help. */
interface RequestsBlueSignaturesHelpView {
    fun openHelpPage()
}

/**
 * Tags the help page when it starts and tags the click before opening help, so a help request is
 * counted before the view acts.
 */
class RequestsBlueSignaturesHelpPresenter(scheduler: Scheduler, private val tagManager: TagManager) :
    BasePresenter<RequestsBlueSignaturesHelpView>(scheduler) {

    override fun start() {
        tagManager.sendTag("demandes_application_Pageload_signature_aide")
    }

    fun onHelpRequested() {
        tagManager.sendTag("demandes_application_Clickevent_signature_aide")
        view.openHelpPage()
    }
}

/** Opens the bank's help pages (its questions and answers). */
fun showHelp(activity: BaseActivity) {
    // Navigation goes through the activity's session state, which is sent to the
    // questions-and-answers target.
    activity.sessionState.navigate(activity, PageTarget.CONTACT_FREQUENTLY_ASKED_QUESTIONS)
}

/** The drawable, tinted with the color. */
fun Context.getTintedDrawable(@DrawableRes drawableRes: Int, @ColorInt color: Int): Drawable? =
    ContextCompat.getDrawable(this, drawableRes)?.mutate()?.let { drawable ->
        DrawableCompat.wrap(drawable).also { DrawableCompat.setTint(it, color) }
    }

/** The color of the resource. */
@ColorInt
fun Context.getColorCompat(colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

/** The supporting documents screen. */
interface UploadDocumentsView {
    fun openConsoCollect(document: CollectDocument)
    fun openImmoCollect(document: CollectDocument)
    fun openCollect(folderId: String)
    // showLoader and hideLoader are meant as a pair around a load that ends in showList,
    // showEmptyList or one of the error states.
    fun showLoader()
    fun hideLoader()
    fun showList(uploadDocuments: List<Document>)
    fun showEmptyList()
    fun showErrorState()
    fun showErrorMessage()
    fun showComingSoon()
}

/** A document to supply through a collect page: its id. */
data class CollectDocument(val id: String)

/** A row of the documents to supply; a tap gives its document to onClick. */
class DocumentEntry(model: Document, private val onClick: (Document) -> Unit) : BaseItem<Document>(model, R.layout.requests_document_item) {
    /**
     * Each bind sets both texts again; the status resource is chosen from isSupplied, for example
     * upload_documents_supplied when the document is already supplied.
     */
    override fun bind(holder: ViewHolder) {
        ViewCompat.requireViewById<TextView>(holder.itemView, R.id.documentLabel).text = model.label
        ViewCompat.requireViewById<TextView>(holder.itemView, R.id.documentStatus).setText(
            if (model.isSupplied) R.string.upload_documents_supplied else R.string.upload_documents_to_supply
        )
        // The listener is replaced on every bind, so a recycled row reports the document it now
        // shows and not an earlier one.
        holder.itemView.setOnClickListener { onClick(model) }
    }
}

/** Flags of the requests feature module. */
enum class FeatureFlag : Feature {
    /**
     * Each value is a Feature, so the requests module's screens can be switched one by one.
     */
    REQUESTS, SIGNATURES, UPLOADDOC, NEW_UPLOAD_MODE, IMMO_FILTER, CONSO_FILTER, COLLECT_EX_KOFAX_DOCUMENTS
}

/** The requests hub's tile layout (main_item). */
class MainItemBinding private constructor(
    private val root: View,
    @JvmField val label: TextView,
    @JvmField val icon: ImageView
) : androidx.viewbinding.ViewBinding {
    override fun getRoot(): View = root

    companion object {
        /**
         * Both views are looked up by id, and a missing one throws at bind.
         */
        @JvmStatic
        fun bind(view: View) = MainItemBinding(view, ViewCompat.requireViewById(view, R.id.mainItemLabel), ViewCompat.requireViewById(view, R.id.mainItemIcon))
    }
}

/** Fills a tile: its label and icon, and gives the view to click. */
object ItemViewBinder {
    @JvmStatic
    fun bindItem(binding: MainItemBinding, label: Int, icon: Int, contentDescription: String?, selected: Boolean, columnIndex: Int): View {
        binding.label.setText(label)
        binding.icon.setImageResource(icon)
        // With no description given, the label text is read aloud; for example, a null description
        // and label R.string.x give the text of R.string.x.
        binding.root.contentDescription = contentDescription ?: binding.root.context.getString(label)
        binding.root.isSelected = selected
        // The root's tag holds the column index as an Int, and the same root is returned as the
        // view to click.
        binding.root.tag = columnIndex
        return binding.root
    }

    /** Default-argument form: mask bit 4 leaves the description at its default, bit 8 the selection. */
    @JvmStatic
    fun `bindItem$default`(
        binding: MainItemBinding, label: Int, icon: Int, contentDescription: String?, selected: Boolean, columnIndex: Int, mask: Int, marker: Any?
    ): View = bindItem(binding, label, icon, if (mask and 4 != 0) null else contentDescription, if (mask and 8 != 0) false else selected, columnIndex)
}

/** The signature guide's layout (requests_blue_signatures_guide). */
class RequestsBlueSignaturesGuideBinding private constructor(
    private val root: View,
    @JvmField val guideView: SignaturesGuideView,
    @JvmField val continueButton: Button
) : androidx.viewbinding.ViewBinding {
    override fun getRoot(): View = root

    companion object {
        /**
         * Inflates with no parent and attachToRoot false, so the caller attaches the root.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.requests_blue_signatures_guide, null, false))

        @JvmStatic
        fun bind(view: View) = RequestsBlueSignaturesGuideBinding(view, ViewCompat.requireViewById(view, R.id.guideView), ViewCompat.requireViewById(view, R.id.continueButton))
    }
}

/** The signature help's layout (requests_blue_signatures_help). */
class RequestsBlueSignaturesHelpBinding private constructor(private val root: View, @JvmField val helpButton: Button) :
    androidx.viewbinding.ViewBinding {
    override fun getRoot(): View = root

    companion object {
        /**
         * Same no-parent inflation; the help button is the only child view looked up.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.requests_blue_signatures_help, null, false))

        @JvmStatic
        fun bind(view: View) = RequestsBlueSignaturesHelpBinding(view, ViewCompat.requireViewById(view, R.id.helpButton))
    }
}

/** The documents to supply's layout (requests_blue_upload_documents_list). */
class RequestsBlueUploadDocumentsListBinding private constructor(
    private val root: View,
    @JvmField val loader: ContentLoadingProgressBar,
    @JvmField val editorial: TextView,
    @JvmField val items: RecyclerView,
    @JvmField val imageemptylist: ImageView,
    @JvmField val tvemptylist: TextView
) : androidx.viewbinding.ViewBinding {
    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.requests_blue_upload_documents_list, null, false))

        /**
         * After the lookups, items.setup() gives the list a one-column LinearLayoutManager unless
         * a layout manager is already set, so callers get a working list straight from bind.
         */
        @JvmStatic
        fun bind(view: View) = RequestsBlueUploadDocumentsListBinding(
            view, ViewCompat.requireViewById(view, R.id.loader), ViewCompat.requireViewById(view, R.id.editorial), ViewCompat.requireViewById(view, R.id.items),
            ViewCompat.requireViewById(view, R.id.imageemptylist), ViewCompat.requireViewById(view, R.id.tvemptylist)
        ).also { it.items.setup() }
    }
}
