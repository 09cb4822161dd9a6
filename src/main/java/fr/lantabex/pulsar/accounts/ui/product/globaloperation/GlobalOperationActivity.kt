/*
 * Shows one card operation and the actions offered for it. The input from the intent both builds
 * the presenter and supplies the card id for the transactions action. The presenter answers
 * through showOperation, showActions or showError, and each action becomes a button that routes
 * through onAction.
 */
package fr.lantabex.pulsar.accounts.ui.product.globaloperation

import android.os.Bundle
import android.widget.Button
import androidx.core.view.isVisible
import fr.lantabex.pulsar.accounts.navigation.Navigator
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import unnamed.GlobalOperationActivityBinding
import unnamed.GlobalOperationContract
import unnamed.GlobalOperationInput
import unnamed.GlobalOperationView
import unnamed.OperationItem
import unnamed.PageTarget
import unnamed.R

/**
 * One card operation: its card, amount, date and holder, with its actions: the card's
 * transactions, and the management of the card.
 */
class GlobalOperationActivity : BaseActivity2<GlobalOperationView, GlobalOperationContract>(), GlobalOperationView {

    /**
     * Read lazily, so the intent is touched only on first use; the cast fails if the activity was
     * started without a GlobalOperationInput under EXTRA_INPUT.
     */
    private val input: GlobalOperationInput by lazy(LazyThreadSafetyMode.NONE) { intent.getSerializableExtra(EXTRA_INPUT) as GlobalOperationInput }
    override val presenter: GlobalOperationContract by inject { parametersOf(input) }
    override val titleRes: Int = R.string.global_operation_title
    private val binding by lazy(LazyThreadSafetyMode.NONE) { GlobalOperationActivityBinding.inflate(layoutInflater) }

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(binding.root)
    }

    override fun showOperation(operation: OperationItem) {
        binding.operationError.isVisible = false
        binding.operationName.text = operation.name
        binding.operationCard.text = operation.label.resolve(this)
        binding.operationAmount.text = operation.amount.text.resolve(this)
        binding.operationDate.text = operation.date
        binding.operationDescription.text = operation.description
    }

    override fun showActions(actions: List<OperationType>) {
        // Old buttons are removed first, so each call shows exactly the actions it was given.
        binding.operationActions.removeAllViews()
        actions.forEach { action ->
            binding.operationActions.addView(Button(this).apply {
                // Each action's title is a string resource id.
                setText(action.title)
                setOnClickListener { onAction(action) }
            })
        }
    }

    /**
     * A when used as an expression must cover every OperationType, so a new action will not
     * compile until it has a branch here.
     */
    private fun onAction(action: OperationType) = when (action) {
        // The card name passed on is whatever operationName shows at tap time, which is the name
        // from the last showOperation.
        OperationType.TRANSACTIONS -> Navigator.openCardHistory(this, input.cardId, binding.operationName.text.toString())
        OperationType.MANAGE_CARD -> session.navigate(this, PageTarget.CARDS_MANAGE)
    }

    override fun showError(throwable: Throwable) {
        // Only reveals the error view; the other fields keep what they showed before.
        binding.operationError.isVisible = true
    }

    companion object {
        const val EXTRA_INPUT = "EXTRA_INPUT"
    }
}
