/*
 * Binds the views of the activity_rib_iban layout to fields once, so screens read them without
 * repeated lookups. bind finds each child by id with requireViewById, and the two copyable rows go
 * through RowBinding, which looks up rowTitle and rowValue inside its own row view. inflate
 * creates the layout and passes its root to bind.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.card.MaterialCardView
import fr.lantabex.pulsar.ui.widget.ContentLoadingProgressBar
import fr.lantabex.pulsar.ui.widget.ToasterLoadingProgressBar

/** Layout of an account's bank details (activity_rib_iban). */
class RibIbanLayoutBinding private constructor(
    private val rootView: ConstraintLayout,
    @JvmField val loader: ContentLoadingProgressBar,
    @JvmField val scrollView: ScrollView,
    @JvmField val dock: MaterialCardView,
    @JvmField val toaster: ToasterLoadingProgressBar,
    @JvmField val accountLabel: TextView,
    @JvmField val owner: TextView,
    @JvmField val ibanRow: RowBinding,
    @JvmField val bicRow: RowBinding,
    @JvmField val bankCode: TextView,
    @JvmField val branchCode: TextView,
    @JvmField val accountNumber: TextView,
    @JvmField val ribKey: TextView,
    @JvmField val identifier: TextView,
    @JvmField val bankName: TextView,
    @JvmField val download: Button,
    @JvmField val share: Button,
    @JvmField val unavailability: View
) : ViewBinding {

    /**
     * Narrowed to ConstraintLayout because bind casts the root to that type.
     */
    override fun getRoot(): ConstraintLayout = rootView

    /** A copyable row: its title and value. */
    class RowBinding(private val rootView: ViewGroup, @JvmField val title: TextView, @JvmField val value: TextView) : ViewBinding {
        override fun getRoot(): ViewGroup = rootView

        companion object {
            /**
             * Lookups are scoped to the row view, so the same rowTitle and rowValue ids can repeat
             * in both rows. A row root that is not a ViewGroup fails the cast with
             * ClassCastException.
             */
            fun bind(view: View) = RowBinding(view as ViewGroup, view.requireViewById(R.id.rowTitle), view.requireViewById(R.id.rowValue))
        }
    }

    companion object {
        /**
         * Inflates with no parent and attachToRoot false, so the root comes back detached and the
         * caller attaches it, for example with setContentView.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): RibIbanLayoutBinding = bind(inflater.inflate(R.layout.activity_rib_iban, null, false))

        /**
         * requireViewById throws IllegalArgumentException when an id is absent, so a layout
         * missing any of these views fails here instead of later with a null.
         */
        @JvmStatic
        fun bind(view: View): RibIbanLayoutBinding = RibIbanLayoutBinding(
            view as ConstraintLayout,
            view.requireViewById(R.id.loader),
            view.requireViewById(R.id.scrollView),
            view.requireViewById(R.id.dock),
            view.requireViewById(R.id.toaster),
            view.requireViewById(R.id.accountLabel),
            view.requireViewById(R.id.owner),
            RowBinding.bind(view.requireViewById(R.id.ibanRow)),
            RowBinding.bind(view.requireViewById(R.id.bicRow)),
            view.requireViewById(R.id.bankCode),
            view.requireViewById(R.id.branchCode),
            view.requireViewById(R.id.accountNumber),
            view.requireViewById(R.id.ribKey),
            view.requireViewById(R.id.identifier),
            view.requireViewById(R.id.bankName),
            view.requireViewById(R.id.download),
            view.requireViewById(R.id.share),
            view.requireViewById(R.id.unavailability)
        )
    }
}
