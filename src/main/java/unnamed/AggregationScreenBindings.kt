/*
 * Binds the aggregation screens' layouts to typed view references. Each binding's bind takes a
 * view that is already inflated, casts it to the layout's root type and looks up each child by id.
 * A root of another type throws ClassCastException, and a missing id makes requireViewById throw
 * IllegalArgumentException, so a layout that does not match fails as soon as bind runs. Only the
 * activity binding inflates its own layout; the fragment bindings are handed their view by the
 * caller.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** Layout of the linking of another bank's accounts (aggregation_activity): the step shown. */
class AggregationActivityBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val aggregationContainer: FrameLayout
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * The same view is passed as both the root and aggregationContainer, so the container that
         * shows each step is the layout's root itself, and getRoot returns it too.
         */
        @JvmStatic
        fun bind(view: View): AggregationActivityBinding = AggregationActivityBinding(view as FrameLayout, view)

        /**
         * Inflating with no parent and attachToRoot false gives a detached view; the root's
         * layout_ attributes only take effect once it is added to a parent.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): AggregationActivityBinding = bind(inflater.inflate(R.layout.aggregation_activity, null, false))
    }
}

/** Layout of the banks' list (aggregation_bank_list_fragment). */
class AggregationBankListFragmentBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val bankSearch: EditText,
    @JvmField val bankListLoader: ProgressBar,
    @JvmField val bankListError: TextView,
    @JvmField val bankList: RecyclerView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * The children are looked up in constructor order and the first missing id throws, so all
         * four views must be in the layout.
         */
        @JvmStatic
        fun bind(view: View) = AggregationBankListFragmentBinding(
            view as LinearLayout, view.requireViewById(R.id.bankSearch), view.requireViewById(R.id.bankListLoader),
            view.requireViewById(R.id.bankListError), view.requireViewById(R.id.bankList)
        )
    }
}

/** Layout of the bank's log-in (aggregation_bank_authentication_fragment). */
class AggregationBankAuthenticationFragmentBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val formFields: LinearLayout,
    @JvmField val connectButton: Button,
    @JvmField val connectionProgress: ProgressBar,
    @JvmField val connectionMessage: TextView,
    @JvmField val detailsPanel: LinearLayout,
    @JvmField val detailsText: TextView,
    @JvmField val detailsButton: Button
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * The details panel, its text and its button are looked up along with the form, so all
         * seven ids must be in this one layout.
         */
        @JvmStatic
        fun bind(view: View) = AggregationBankAuthenticationFragmentBinding(
            view as LinearLayout, view.requireViewById(R.id.formFields), view.requireViewById(R.id.connectButton),
            view.requireViewById(R.id.connectionProgress), view.requireViewById(R.id.connectionMessage),
            view.requireViewById(R.id.detailsPanel), view.requireViewById(R.id.detailsText), view.requireViewById(R.id.detailsButton)
        )
    }
}

/** Layout of the choice of the bank's products (aggregation_bank_choices_fragment). */
class AggregationBankChoicesFragmentBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val choicesMessage: TextView,
    @JvmField val choicesList: RecyclerView,
    @JvmField val choicesButton: Button
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * The message, list and button must all be in the layout, or requireViewById throws before
         * the binding exists.
         */
        @JvmStatic
        fun bind(view: View) = AggregationBankChoicesFragmentBinding(
            view as LinearLayout, view.requireViewById(R.id.choicesMessage), view.requireViewById(R.id.choicesList),
            view.requireViewById(R.id.choicesButton)
        )
    }
}
