/*
 * Four view bindings, one per layout, each pairing an inflated root with the child views its
 * screen uses. inflate inflates the layout and passes the result to bind. bind finds each child by
 * id through ViewCompat.requireViewById, which throws IllegalArgumentException when an id is
 * absent, so a layout without one of these ids fails at binding rather than at first use. The
 * constructors are private, so instances come only from inflate or bind.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import fr.lantabex.pulsar.ui.widget.ToasterLoadingProgressBar

/** View binding of layout/activity_document_hub. */
class ActivityDocumentHubBinding private constructor(private val root: View, @JvmField val recyclerViewMenuItem: RecyclerView) : ViewBinding {
    /**
     * Returns the view given to bind; after inflate this is the layout's top view, which has no
     * parent yet.
     */
    override fun getRoot(): View = root

    companion object {
        /**
         * Inflates with a null parent and attachToRoot false, so the caller must attach the root
         * itself, and the root's layout parameters from the XML have no parent to apply to.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.activity_document_hub, null, false))

        @JvmStatic
        fun bind(view: View) = ActivityDocumentHubBinding(view, ViewCompat.requireViewById(view, R.id.recyclerViewMenuItem))
    }
}

/** View binding of layout/activity_document_interstitial. */
class ActivityDocumentInterstitialBinding private constructor(
    private val root: View,
    @JvmField val loader: ToasterLoadingProgressBar,
    @JvmField val interstitialContent: View,
    @JvmField val primaryButton: Button,
    @JvmField val secondaryButton: Button
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.activity_document_interstitial, null, false))

        /**
         * Looks up the four children in the constructor's parameter order; each lookup throws if
         * its id is not found under view.
         */
        @JvmStatic
        fun bind(view: View) = ActivityDocumentInterstitialBinding(
            view,
            ViewCompat.requireViewById(view, R.id.loader),
            ViewCompat.requireViewById(view, R.id.interstitialContent),
            ViewCompat.requireViewById(view, R.id.primaryButton),
            ViewCompat.requireViewById(view, R.id.secondaryButton)
        )
    }
}

/** View binding of layout/bottom_sheet_document_interstitial. */
class BottomSheetDocumentInterstitialBinding private constructor(
    private val root: View,
    @JvmField val confirmButton: Button,
    @JvmField val dismissButton: Button
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.bottom_sheet_document_interstitial, null, false))

        /**
         * Both buttons must be found under view, or binding throws before any binding object is
         * built.
         */
        @JvmStatic
        fun bind(view: View) = BottomSheetDocumentInterstitialBinding(
            view,
            ViewCompat.requireViewById(view, R.id.confirmButton),
            ViewCompat.requireViewById(view, R.id.dismissButton)
        )
    }
}

/** View binding of layout/activity_documents_blue_eula. */
class ActivityDocumentsBlueEulaBinding private constructor(
    private val root: View,
    @JvmField val checkboxEula: CheckBox,
    @JvmField val buttonValidate: Button
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.activity_documents_blue_eula, null, false))

        @JvmStatic
        fun bind(view: View) = ActivityDocumentsBlueEulaBinding(
            view,
            ViewCompat.requireViewById(view, R.id.checkboxEula),
            ViewCompat.requireViewById(view, R.id.buttonValidate)
        )
    }
}
