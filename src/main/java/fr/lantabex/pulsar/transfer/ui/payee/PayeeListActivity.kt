/*
 * Shows the payee list for transfers and forwards each user action to an injected presenter, which
 * drives the screen back through the PayeeListView methods: loading, empty state, list, errors and
 * navigation. The search view exists only once the options menu is prepared; its query changes go
 * to the presenter, and filterPayees applies a query to the current adapter. Adding a payee can go
 * through a bottom sheet offering manual entry, scanning or a picked file. A picked image or PDF
 * is decoded to a bitmap and handed to imageHelper after an IBAN detector is registered, and
 * detection results reach the presenter.
 */
package fr.lantabex.pulsar.transfer.ui.payee

import android.Manifest
import android.app.Activity
import android.app.SearchManager
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetDialog
import fr.lantabex.pulsar.sdk.ui.BasePresenterActivity
import fr.lantabex.pulsar.ui.recyclerview.SmoothLayoutManager
import org.koin.android.ext.android.inject
import unnamed.*

class PayeeListActivity : BasePresenterActivity<PayeeListView, PayeeListPresenter>(), PayeeListView, SearchView.OnQueryTextListener {
    override val presenter: PayeeListPresenter by inject()

    // Holds a menu resource, which getMenuResId returns as the options menu to inflate.
    private val screenTitleRes = R.menu.payee_list
    // Created on first access without locking, so it must only be touched from the main thread;
    // setupScreen touches it first through setContentView.
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        PayeeListBinding.inflate(layoutInflater)
    }
    private val searchHelper: SearchHelper by inject()
    val imageHelper: ImageHelper by inject()
    // Null until onPrepareOptionsMenu runs, so the safe calls below do nothing before the menu
    // exists.
    private var searchView: SearchView? = null
    // Null until displayPayees first runs, then replaced by a new adapter on every call.
    private var adapter: PayeeAdapter? = null

    override fun setupScreen(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        storage.track("virements_application_Pageload_listebeneficiaires")
        initNavigationBar(true)
        // The presenter gets the launching intent's data before any click listener is set, so it
        // is initialised before the first user action.
        presenter.onIntentRead(PreviousIntentReader.readIntent(intent))
        binding.transferPayeeList.setup()
        binding.newPayeeButton.setOnClickListener {
            presenter.onPayeeAdd()
        }
        binding.transferPayeeList.layoutManager = SmoothLayoutManager(this)
    }

    override fun getMenuResId(): Int {
        return screenTitleRes
    }

    // Runs each time the menu is prepared, so searchView is reassigned and its listeners
    // reattached on each pass.
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        setupSearchMenu(menu)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        presenter.onSearchQueryChanged(newText)
        return true
    }

    // Handled like a text change, then focus leaves the search field.
    override fun onQueryTextSubmit(query: String?): Boolean {
        presenter.onSearchQueryChanged(query)
        searchView?.clearFocus()
        return true
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the first matching check is handled. Capture matches on request code alone, and its
        // result code is checked in handleCaptureResult.
        when {
            PreviousIntentReader.isNewPayeeResult(requestCode, resultCode) -> {
                val payeeActionRef = data?.getStringExtra("TRANSFER_INTENT_PAYEE_NEW_ACTION_REF")
                presenter.onNewPayeeActionResult(payeeActionRef)
            }
            PreviousIntentReader.isCaptureRequest(requestCode) -> {
                handleCaptureResult(resultCode)
            }
            PreviousIntentReader.isPrefilledIbanResult(requestCode, resultCode) -> {
                openNewPayeePrefilledIban()
            }
            PreviousIntentReader.isFilePickResult(requestCode, resultCode) -> {
                // A file result without data or without a URI is dropped silently.
                data ?: return
                val dataUri = data.data ?: return
                handlePickedFile(dataUri)
            }
        }
    }

    override fun showEmptyState() {
        binding.payeeListNoContentMessage.isVisible = true
        binding.transferPayeeList.isVisible = false
        with(binding.payeeListNoContentMessage) {
            setTitle(getString(EmptyStateType.PAYEE_LIST.titleRes()))
            setInformation(getString(EmptyStateType.PAYEE_LIST.descriptionRes()))
            setImage(EmptyStateType.PAYEE_LIST.imageRes())
        }
    }

    // Only hides the empty message; the list itself is made visible in displayPayees.
    override fun showPayeeList() {
        binding.payeeListNoContentMessage.isVisible = false
    }

    override fun showLoading() {
        binding.transferContentReady.isVisible = false
        binding.transferLoader.showLoading(
            CurrencyStrings.loading
        )
    }

    // Content becomes visible only when the loader invokes this callback.
    override fun hideLoading() {
        binding.transferLoader.hideLoading {
            binding.transferContentReady.isVisible = true
        }
    }

    // Each call builds a fresh adapter rather than updating the old one. The current search text
    // is then sent back to the presenter so that an active filter also applies to the new list;
    // with no search view yet, nothing is reapplied.
    override fun displayPayees(payeeList: List<PayeeUIModel>) {
        binding.transferPayeeList.isVisible = true
        adapter = PayeeAdapter(payeeList, ::clickOnPayeeItem).apply {
            setItems(payeeList)
        }
        binding.transferPayeeList.adapter = adapter
        adapter?.notifyDataSetChanged()
        searchView?.let {
            presenter.onSearchQueryChanged(it.query.toString())
        }
    }

    override fun filterPayees(query: String?) {
        adapter?.filter(query)
    }

    override fun showOnboarding() {
        TransferNavigator.openOnBoarding(this)
    }

    override fun openNewPayee() {
        TransferNavigator.openNewPayee(this)
    }

    override fun openNewPayeePrefilledIban() {
        TransferNavigator.openNewPayeePrefilledIban(this)
    }

    override fun openPayeeDetail(reference: String) {
        TransferNavigator.openPayeeDetail(this, reference)
    }

    override fun openScanner() {
        TransferNavigator.openPayeeOcr(this)
    }

    override fun pickContent() {
        TransferNavigator.pickContent(this)
    }

    override fun openSearch() {
        searchView?.isVisible = true
    }

    override fun hideSearchView() {
        searchView?.isGone = true
    }

    override fun showAddPayeeButton() {
        binding.newPayeeContainer.isVisible = true
    }

    override fun hideAddPayeeButton() {
        binding.newPayeeContainer.isGone = true
    }

    // Posting defers the scroll until after pending layout, so the position refers to items that
    // have just been set.
    override fun selectPayeeAt(position: Int) {
        binding.transferPayeeList.post {
            binding.transferPayeeList.smoothScrollToPosition(position)
        }
    }

    // The picker is not opened here; the presenter is told only after storage permission is
    // granted.
    override fun openFilePicker() {
        requestStoragePermission()
    }

    // A new dialog is built on each call. Every button dismisses it before notifying the
    // presenter, and the scan and file buttons are shown only when the flags allow.
    override fun showIbanOptions(shouldShowScanButton: Boolean, shouldShowFilePickerButton: Boolean) {
        val dialog = BottomSheetDialog(this)
        val sheetBinding = NewPayeeSheetBinding.inflate(layoutInflater)
        sheetBinding.apply {
            buttonNewPayeeManual.setOnClickListener {
                dialog.dismiss()
                presenter.onNewPayeeManual()
            }
            buttonNewPayeeScan.apply {
                setOnClickListener {
                    dialog.dismiss()
                    presenter.onNewPayeeScan()
                }
                isVisible = shouldShowScanButton
            }
            buttonNewPayeeFile.apply {
                setOnClickListener {
                    dialog.dismiss()
                    presenter.onNewPayeeFile()
                }
                isVisible = shouldShowFilePickerButton
            }
        }
        dialog.setContentView(sheetBinding.root)
        dialog.show()
    }

    // Keeps the current adapter; does nothing if no list has been displayed yet.
    override fun clearPayees() {
        adapter?.setItems(emptyList())
    }

    override fun showEmptyActions() {
        showAddPayeeButton()
    }

    override fun showLoadError() {
        binding.transferLoader.showMessage(CurrencyStrings.ERROR_TITLE)
    }

    override fun openHelp() {
        TransferNavigator.openOnBoarding(this)
    }

    override fun showIbanNotFound() {
        toast(R.string.transfer_payee_iban_not_found)
    }

    // If the system SearchManager is unavailable, null searchable info is passed on.
    private fun setupSearchMenu(menu: Menu) {
        val searchManager = ContextCompat.getSystemService(this, SearchManager::class.java)
        searchView = (menu.findItem(R.id.action_search).actionView as SearchView).apply {
            setSearchableInfo(searchManager?.getSearchableInfo(componentName))
            searchHelper.attach(this@PayeeListActivity, this, this@PayeeListActivity)
            setOnQueryTextListener(this@PayeeListActivity)
            setOnSearchClickListener {
                presenter.onSearchOpened()
            }
        }
    }

    // A denied request only shows a toast; the presenter hears nothing.
    private fun requestStoragePermission() {
        withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE) {
            withRationale(CurrencyStrings.storagePermissionTitle, CurrencyStrings.storagePermissionMessage, false)
            onGranted { presenter.onStoragePermissionGranted() }
            onDenied { toast(CurrencyStrings.storagePermissionDenied) }
        }
    }

    // Cancelled or failed captures are ignored.
    private fun handleCaptureResult(resultCode: Int) {
        if (resultCode == Activity.RESULT_OK) {
            presenter.onCaptureSuccess()
        }
    }

    // A URI whose MIME type cannot be resolved returns before any detector is registered. Matching
    // is by substring, so image/png goes to the image path and application/pdf to the PDF path.
    // The detector is registered before the type check, so an unsupported type still registers one
    // before its toast.
    private fun handlePickedFile(uri: Uri) {
        val contentResolver = contentResolver
        val typeMime = contentResolver.getType(uri) ?: return
        registerIbanDetection()
        if (typeMime.contains("image")) {
            loadImageFromUri(uri)
        } else if (typeMime.contains("pdf")) {
            loadPdfFromUri(uri)
        } else {
            toast(CurrencyStrings.unsupportedFileType)
        }
    }

    private fun loadImageFromUri(uri: Uri) {
        val bitmap = ImageDecoder.decode(uri, this)
        attachBitmap(bitmap)
    }

    private fun loadPdfFromUri(uri: Uri) {
        val bitmap = PdfDecoder.decode(uri, this)
        attachBitmap(bitmap)
    }

    // The presenter is notified from imageHelper's callback, after the bitmap has been set.
    private fun attachBitmap(bitmap: Bitmap) {
        imageHelper.setBitmap(bitmap) {
            presenter.onBitmapAttached()
        }
    }

    // Each call creates a new detector that reports to presenter.processWithDetectionResult.
    private fun registerIbanDetection() {
        val ibanDetector = IbanDetector(presenter::processWithDetectionResult)
        imageHelper.registerDetector(ibanDetector)
    }

    // Passed to the adapter as the click handler for each row.
    private fun clickOnPayeeItem(payeeUIModel: PayeeUIModel) {
        presenter.onPayeeSelected(payeeUIModel)
    }
}
