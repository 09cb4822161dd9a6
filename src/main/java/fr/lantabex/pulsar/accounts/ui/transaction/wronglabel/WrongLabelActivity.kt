/*
 * Lets the customer edit a transaction's label and send it. The field is filled from the label
 * passed in the intent, or otherwise from the repository. The send button stores the trimmed text
 * and closes the screen on success. Both requests run on the io scheduler, report on the main
 * thread and are held in one disposable set that onDestroy clears.
 */
package fr.lantabex.pulsar.accounts.ui.transaction.wronglabel

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import unnamed.R
import unnamed.Scheduler
import unnamed.TransactionRepository

/**
 * Report of a transaction's wrong label: shows the transaction's label and sends the one the
 * customer gives instead (the transaction then carries it).
 */
class WrongLabelActivity : BaseActivity2<Unit, Unit>() {

    override val presenter: Unit = Unit

    override val contentLayoutRes: Int = R.layout.wrong_label_activity

    private val transactionRepository: TransactionRepository by inject()
    private val scheduler: Scheduler by inject()
    private val disposables = CompositeDisposable()

    /**
     * Read from the intent on each access; it is -1 when the extra is missing.
     */
    private val transactionId: Int get() = intent.getIntExtra("EXTRA_TRANSACTION_ID", -1)

    override fun initView(savedInstanceState: Bundle?) {
        val input = requireViewById<EditText>(R.id.labelInput)
        // A passed label wins. The transaction is loaded only when EXTRA_LABEL is absent, and a
        // load error shows the status message instead.
        intent.getStringExtra(EXTRA_LABEL)?.let { input.setText(it) } ?: disposables.add(
            transactionRepository.getTransaction(transactionId)
                .subscribeOn(scheduler.io()).observeOn(scheduler.mainThread())
                .subscribe({ input.setText(it.label) }, { showStatus(R.string.wrong_label_error) })
        )
        requireViewById<Button>(R.id.sendLabelButton).setOnClickListener {
            val label = input.text.toString().trim()
            // Blank input such as "   " trims to empty, so it only shows a message and sends
            // nothing.
            if (label.isEmpty()) return@setOnClickListener showStatus(R.string.wrong_label_empty)
            disposables.add(
                transactionRepository.updateLabel(transactionId, label)
                    .subscribeOn(scheduler.io()).observeOn(scheduler.mainThread())
                    .subscribe({ finish() }, { showStatus(R.string.wrong_label_error) })
            )
        }
    }

    private fun showStatus(message: Int) {
        requireViewById<TextView>(R.id.labelStatus).setText(message)
    }

    override fun onDestroy() {
        // Clearing before super disposes pending requests, so their callbacks no longer touch the
        // finished screen.
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_LABEL = "EXTRA_LABEL"
    }
}
