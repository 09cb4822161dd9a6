/*
 * Drives an interstitial screen that leads to email activation. The presenter first shows the
 * loader and then reveals the content. The primary button asks the presenter to check activation,
 * and the presenter responds with showEmailMissing, openEmailProfile, showActivationSuccess or
 * close. Request code 220 connects launchForResult in openEmailProfile to the check in
 * onActivityResult.
 */
package fr.lantabex.pulsar.documentsblue.ui.interstitial

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.view.isVisible

import com.google.android.material.bottomsheet.BottomSheetDialog

import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import fr.lantabex.pulsar.sdk.utils.extension.android.launchActivity

import org.koin.android.ext.android.inject

import unnamed.ActivityDocumentInterstitialBinding
import unnamed.BottomSheetDocumentInterstitialBinding
import unnamed.DocumentInterstitialPresenter
import unnamed.DocumentInterstitialView
import unnamed.DocumentsBlueIntents
import unnamed.DocumentsBlueStrings
import unnamed.PermissionLauncher

class DocumentInterstitialActivity : BaseActivity2<DocumentInterstitialView, DocumentInterstitialPresenter>(), DocumentInterstitialView {

    companion object {}

    override val presenter: DocumentInterstitialPresenter by inject()

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityDocumentInterstitialBinding.inflate(layoutInflater)
    }

    override fun bindViews(bundle: Bundle?) {
        setContentView(binding.root)
        setupToolbar(navigateUp = true)
        binding.primaryButton.setOnClickListener(::onPrimaryClicked)
        binding.secondaryButton.setOnClickListener(::onSecondaryClicked)
    }

    override fun close() {
        // Moves to the default destination and finishes, so back does not return to this
        // interstitial.
        val nextIntent = DocumentsBlueIntents.defaultIntent(this)
        startActivity(nextIntent)
        finish()
    }

    /**
     * When shouldRequest is true, the launch uses request code 220 so its outcome comes back to
     * onActivityResult. Otherwise no result is delivered to this screen.
     */
    override fun openEmailProfile(shouldRequest: Boolean) = if (shouldRequest) {
        PermissionLauncher.launchForResult(this, requestCode = 220)
    } else {
        PermissionLauncher.launch(this)
    }

    override fun showLoading() {
        binding.loader.showLoading(titleResId = DocumentsBlueStrings.interstitialLoading)
    }

    override fun showInterstitial() {
        // The content becomes visible only inside the hideLoading callback, so it appears after
        // the loader has gone rather than alongside it.
        binding.loader.hideLoading { binding.interstitialContent.isVisible = true }
    }

    private fun onPrimaryClicked(view: View) = presenter.checkEmailActivation()

    private fun onSecondaryClicked(view: View) = presenter.onDismiss()

    override fun showEmailMissing() {
        val bottomSheetBinding = BottomSheetDocumentInterstitialBinding.inflate(layoutInflater)
        val bottomSheet = BottomSheetDialog(this)
        bottomSheet.setContentView(bottomSheetBinding.root)
        // Back and outside taps cannot close the sheet; only its two buttons dismiss it.
        bottomSheet.setCancelable(false)

        // The handlers receive the dialog instance so that they dismiss this particular sheet.
        bottomSheetBinding.confirmButton.setOnClickListener { onConfirmClicked(bottomSheet, it) }
        bottomSheetBinding.dismissButton.setOnClickListener { onDismissClicked(bottomSheet, it) }
        bottomSheet.show()
    }

    private fun onConfirmClicked(bottomSheet: BottomSheetDialog, view: View) {
        // The presenter is notified before the sheet closes. The dismiss button only closes the
        // sheet and says nothing to the presenter.
        presenter.onActivateClicked()
        bottomSheet.dismiss()
    }

    private fun onDismissClicked(bottomSheet: BottomSheetDialog, view: View) {
        bottomSheet.dismiss()
    }

    override fun showActivationSuccess() {
        val intent = DocumentsBlueIntents.followingIntent(this)
        launchActivity(intent)
        // Finishing after the launch keeps the interstitial out of the back stack.
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both the request code and RESULT_OK must match, so a cancelled or unrelated result is
        // ignored.
        val isPermissionResult = requestCode == 220 && resultCode == Activity.RESULT_OK
        if (isPermissionResult) {
            val intent = DocumentsBlueIntents.followingIntent(this)
            // Unlike showActivationSuccess, this branch does not finish, so the interstitial stays
            // under the launched screen.
            launchActivity(intent)
        }
    }

}
