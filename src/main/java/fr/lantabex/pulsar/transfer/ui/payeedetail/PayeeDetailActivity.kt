/*
 * Shows one payee's details and drives its delete, transfer and history actions as the view half
 * of a presenter/view pair. initView binds the layout, reads the payee reference from the
 * launching intent and asks the presenter to load it. The presenter then calls back through the
 * PayeeDetailView overrides to fill the fields, show dialogs or navigate. Deletion progress is
 * shared through loadingDialog: showDeletionLoading creates it, and showDeleteSuccess,
 * showErrorModal and hideLoading then reuse or dismiss it.
 */
package fr.lantabex.pulsar.transfer.ui.payeedetail

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import fr.lantabex.pulsar.transfer.ui.common.BaseMvpActivity
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.StringResourceFactory
import fr.lantabex.pulsar.transfer.ui.widget.modalresult.ModalResultDialog
import fr.lantabex.pulsar.transfer.ui.widget.modalresult.ModalResultHandler
import org.koin.android.ext.android.inject
import unnamed.AccountNavigator
import unnamed.AmountFormatter
import unnamed.ModalResultButton
import unnamed.PayeeDetailBinding
import unnamed.PayeeDetailPresenter
import unnamed.PayeeDetailView
import unnamed.PayeeInfo
import unnamed.PayeeSummary
import unnamed.R
import unnamed.TextResource
import unnamed.TransferNavigator

class PayeeDetailActivity : BaseMvpActivity<PayeeDetailView, PayeeDetailPresenter>(),
    PayeeDetailView,
    ModalResultHandler {

    /**
     * Null until showDeletionLoading runs, so hideLoading's safe call does nothing before then.
     */
    private var loadingDialog: ModalResultDialog? = null
    /**
     * Inflated on first access, which is setContentView in initView; NONE mode skips locking, so
     * it must only be touched from one thread.
     */
    private val binding: PayeeDetailBinding by lazy(LazyThreadSafetyMode.NONE) {
        PayeeDetailBinding.inflate(layoutInflater)
    }
    /**
     * Koin resolves the presenter on first access through getPresenter.
     */
    private val injectedPresenter by inject<PayeeDetailPresenter>()

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        initNavigationBar(true)
        storage.trackPage("virements_application_Pageload_detailbeneficiaire")

        val extras = intent.extras
        // With no extras or no PAYEE_REFERENCE string, reference is null and is still passed to
        // the presenter.
        val reference = extras?.getString("PAYEE_REFERENCE")

        getPresenter().loadPayee(reference)

        // Each click handler only forwards to the presenter, which decides which view callback
        // follows.
        binding.transferPayeeMakeTransferButton.setOnClickListener(::onMakeTransferClick)
        binding.transferPayeeHistoryButton.setOnClickListener(::onHistoryClick)
        // The delete action is bound to transferPayeeMakeTransfer, whose visibility displayPayee
        // toggles with makeTransferEnabled.
        binding.transferPayeeMakeTransfer.setOnClickListener(::onDeleteClick)
    }

    private fun onMakeTransferClick(view: View) {
        getPresenter().makeTransfer()
    }

    private fun onHistoryClick(view: View) {
        getPresenter().openHistory()
    }

    private fun onDeleteClick(view: View) {
        getPresenter().deletePayee()
    }

    /**
     * Only this button commits the deletion; showDeleteConfirmation itself just asks.
     */
    private fun onDeletePositiveClick(dialog: DialogInterface, which: Int) {
        getPresenter().confirmDeletion()
    }

    private fun onDeleteNegativeClick(dialog: DialogInterface, which: Int) {
        // Nothing to do, the dialog closes itself.
    }

    /**
     * The error dialog's positive button also calls confirmDeletion, sending the deletion request
     * again.
     */
    private fun onErrorPositiveClick(dialog: DialogInterface, which: Int) {
        getPresenter().confirmDeletion()
    }

    private fun onErrorNegativeClick(dialog: DialogInterface, which: Int) {
        // Nothing to do, the dialog closes itself.
    }

    private fun hideTransferTitular() {
        binding.transferPayeeTitular.visibility = View.GONE
    }

    /**
     * Called by the presenter and by onActivityResult, so both paths end this screen with
     * RESULT_OK.
     */
    override fun finishWithResult() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun navigateToPayeeUpdate(referenceId: String) {
        TransferNavigator.openPayeeUpdate(this, referenceId)
    }

    override fun showDeletionLoading() {
        val message = getString(R.string.payee_deletion_loading)
        // Replaces any earlier reference without dismissing the earlier dialog.
        loadingDialog = createModalResult(message)
    }

    override fun showDeleteConfirmation() {
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.dialog_title)
            .setPositiveButton(R.string.positive_button, ::onDeletePositiveClick)
            .setNegativeButton(R.string.negative_button, ::onDeleteNegativeClick)
            .create()
            .show()
    }

    override fun hideLoading() {
        loadingDialog?.dismiss()
    }

    override fun showErrorDialog(message: TextResource) {
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.dialog_title)
            .setMessage(StringResourceFactory.resolve(message, this))
            .setPositiveButton(R.string.positive_button, ::onErrorPositiveClick)
            .setNegativeButton(R.string.negative_button, ::onErrorNegativeClick)
            .create()
            .show()
    }

    /**
     * The name and IBAN are joined on two lines, for example "name\niban". The loading dialog is
     * passed to showModalResult, and buttonAction is attached to its positive button.
     */
    override fun showDeleteSuccess(buttonAction: () -> Unit, payee: PayeeSummary) {
        storage.trackPage("virements_application_Pageload_suppressionbeneficiaireok")
        val payeeName = payee.name
        val accountIban = payee.iban
        val message = "$payeeName\n$accountIban"
        val additionalMessage = getString(R.string.payee_success_title)
        showModalResult(
            loadingDialog,
            additionalMessage,
            message = message,
            positiveButton = ModalResultButton(buttonAction)
        )
    }

    override fun showErrorModal(error: String) {
        showErrorResult(loadingDialog, message = error)
    }

    override fun displayPayee(payee: PayeeInfo, makeTransferEnabled: Boolean) {
        // The IBAN goes through AmountFormatter before display; the other fields are shown as
        // given.
        binding.transferPayeeIban.setValue(AmountFormatter.getInstance().format(payee.iban))
        binding.transferPayeeName.setValue(payee.name)
        binding.transferPayeeAccount.setValue(payee.account)
        // The owner text is always set, then the row is hidden when showTitular is false.
        binding.transferPayeeTitular.setValue(if (payee.isOwner) getString(R.string.payee_is_owner) else getString(R.string.payee_is_not_owner))

        if (!payee.showTitular) {
            hideTransferTitular()
        }

        binding.transferPayeeMakeTransfer.visibility =
            if (makeTransferEnabled) View.VISIBLE else View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 118 with RESULT_OK closes this screen too; any other result leaves it
        // open.
        if (requestCode == 118 && resultCode == Activity.RESULT_OK) {
            finishWithResult()
        }
    }

    override fun createModalResult(message: String): ModalResultDialog {
        // Delegates explicitly to ModalResultHandler's own implementation of createModalResult.
        return super<ModalResultHandler>.createModalResult(message)
    }

    /**
     * ModalResultHandler uses this activity as the host for the dialogs it builds.
     */
    override fun getHostActivity(): AppCompatActivity {
        return this
    }

    override fun showHistoryCheckMessage() {
        binding.transferHistoryCheckLoader.showMessage(R.string.history_check_message)
    }

    override fun startHistoryCheckLoader() {
        binding.transferHistoryCheckLoader.startLoading()
    }

    override fun openAccount(accountId: String, hasAutomaticTransfer: Boolean) {
        AccountNavigator.openAccountActivity(
            this,
            accountId,
            hasAutomaticTransfer
        )
    }

    override fun hideTransfersLoading() {
        binding.transferHistoryCheckLoader.hideLoading()
    }

    override fun openTransferCreation() {
        TransferNavigator.INSTANCE.openTransferCreation(this)
    }

    override fun openHistory() {
        TransferNavigator.openHistory(this)
    }

    /**
     * Always returns the one injected instance, so every call reaches the same presenter.
     */
    override fun getPresenter(): PayeeDetailPresenter = injectedPresenter
}
