/*
 * Provides the pieces for picking a transfer account. TextRowAdapter shows any list as one
 * tappable text row per item. AccountChoiceActivity builds a title, a list backed by that adapter
 * and a loader, then runs the subclass's loadAccounts off the main thread. On success the list is
 * filled, and on failure the error is shown; the loader is hidden in both cases. A tapped account
 * goes to onAccountChosen, and then the screen returns RESULT_OK and closes.
 */
package fr.lantabex.pulsar.transfer.ui.common

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fr.lantabex.pulsar.sdk.ui.AbstractActivity
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject
import unnamed.AccountModel
import unnamed.R
import unnamed.TransferCreationUseCase

/** Rows of one text each; a tap on a row gives its item to onClick. */
class TextRowAdapter<T>(private var items: List<T>, private val label: (T) -> String, private val onClick: (T) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaces the whole list and redraws every row, so it suits one full load rather than small
     * changes.
     */
    fun setItems(items: List<T>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context).apply {
            // Padding is in raw pixels, not dp.
            setPadding(16, 24, 16, 24)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        (holder.itemView as TextView).text = label(item)
        // The listener is set again on each bind because holders are reused for other positions,
        // and the item is captured at bind time.
        holder.itemView.setOnClickListener { onClick(item) }
    }
}

/**
 * The choice of an account of the transfer being made (TransferCreationUseCase): the accounts that
 * [loadAccounts] gives; the one tapped is given to [onAccountChosen] and the screen closes with RESULT_OK.
 */
abstract class AccountChoiceActivity : AbstractActivity() {

    protected val useCase: TransferCreationUseCase by inject()
    private val disposables = CompositeDisposable()

    abstract val titleRes: Int
    abstract fun loadAccounts(): Single<List<AccountModel>>
    abstract fun onAccountChosen(account: AccountModel)

    override fun setUpContent(savedInstanceState: Bundle?) {
        // Shows the name and the iban on two lines, with empty parts dropped, so a name with an
        // empty iban shows the name alone.
        val adapter = TextRowAdapter<AccountModel>(emptyList(), { listOf(it.name, it.iban).filter(String::isNotEmpty).joinToString("\n") }) {
            onAccountChosen(it)
            // onAccountChosen runs first, then the result is set and the screen closes.
            setResult(Activity.RESULT_OK)
            finish()
        }
        val screen = buildScreen(scrollable = false) {
            title(textRes = titleRes)
            list(R.id.transferAccountList).adapter = adapter
        }
        // The loader is added after the list, so it sits below it in the column, and it is shown
        // before the load starts.
        val loader = screen.loader(R.id.transferAccountLoader)
        loader.visibility = android.view.View.VISIBLE
        // Loads on the io scheduler and delivers on the main thread, where the views may be
        // touched.
        disposables.add(loadAccounts().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            loader.visibility = android.view.View.GONE
            adapter.setItems(it)
        }, {
            loader.visibility = android.view.View.GONE
            displayThrowableError(it, null, null, null)
        }))
    }

    override fun onDestroy() {
        // Clearing before super disposes a load still running, so its callbacks never reach a
        // destroyed screen.
        disposables.clear()
        super.onDestroy()
    }
}
