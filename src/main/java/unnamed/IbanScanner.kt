package unnamed

import android.app.Activity
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import fr.lantabex.pulsar.sdk.ocrcamerautils.ui.GraphicOverlay

/** The scan of a payee's IBAN with the camera. */
interface TransferPayeeNewOcrView {
    fun showIban(iban: Iban)
    fun onSuccess()
    fun onFailure()
    fun requestCameraPermission()
    fun showLoading()
    fun hideLoading()
    fun dismiss()
    fun goBack()
    fun startTimeout()
    fun stopTimeout()
}

/**
 * Reads the IBAN of the camera's frames: the text of each frame is read, and the IBAN found in it
 * goes to onDetection; a failure goes to onError.
 */
class IbanAnalyzer(
    private val onDetection: (IbanDetectionState) -> Unit,
    private val onError: (Exception) -> Unit
) {
    private val recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
    private val detector = IbanDetector { onDetection(it) }

    /** Reads the frame, then closes it. */
    fun analyze(image: ImageProxy) {
        try {
            recognizer.process(InputImage.fromBitmap(image.toBitmap(), image.imageInfo.rotationDegrees))
                .addOnSuccessListener { detector.detect(it.text) }
                .addOnFailureListener { onError(it) }
                .addOnCompleteListener { image.close() }
        } catch (e: Exception) {
            image.close()
            onError(e)
        }
    }
}

/**
 * The scanner of the camera screen: it analyses the frames while scanning (a retry starts a new
 * scan), draws over the preview, and reports camera failures.
 */
class ScannerPresenter {

    private var analyzer: IbanAnalyzer? = null
    private var overlay: GraphicOverlay<*>? = null

    /** Whether frames are analysed: from the attachment or a retry until an IBAN is found. */
    var isScanning: Boolean = false
        private set

    fun attachAnalyzer(analyzer: IbanAnalyzer) {
        this.analyzer = analyzer
        isScanning = true
    }

    fun attachGraphicOverlay(overlay: GraphicOverlay<*>, analyzer: IbanAnalyzer) {
        this.overlay = overlay
        this.analyzer = analyzer
    }

    /** Scans again, the overlay cleared. */
    fun retry() {
        overlay?.clearGraphics()
        isScanning = true
    }

    /** Analyses the frame while scanning; closes it otherwise. */
    fun processImage(image: ImageProxy, analyzer: IbanAnalyzer) {
        if (isScanning) analyzer.analyze(image) else image.close()
    }

    /** The scan stops (an IBAN was found). */
    fun stop() {
        isScanning = false
    }

    /** A camera failure: the customer is told (short of memory when so), and the screen closes. */
    fun handleError(activity: Activity, exception: Exception, isShortOnMemory: Boolean) {
        isScanning = false
        Toaster.showToast(activity, if (isShortOnMemory) R.string.transfer_scan_memory_error else R.string.transfer_scan_camera_error)
        activity.finish()
    }
}

/**
 * The scan of an IBAN: the camera permission, then the frames analysed until an IBAN is read; it
 * is kept for the new payee and the screen closes with it.
 */
class TransferPayeeNewOcrPresenter(
    scheduler: Scheduler,
    private val scanner: ScannerPresenter,
    private val payeeCreationUseCase: PayeeCreationUseCase,
    private val tagManager: TagManager
) : BasePresenter<TransferPayeeNewOcrView>(scheduler) {

    /** The frame is laid out: the camera may be asked for. */
    fun onLayoutReady() {
        tagManager.track("virements_application_Pageload_scanneriban")
        view.requestCameraPermission()
    }

    fun onCameraPermissionGranted() {
        scanner.retry()
        view.startTimeout()
    }

    fun onCameraPermissionDenied() {
        view.onFailure()
    }

    /** What a frame gave: an IBAN found ends the scan. */
    fun processWithCurrentIbanDetection(state: IbanDetectionState) {
        val detected = state as? IbanDetectionState.Detected ?: return
        if (!scanner.isScanning) return
        scanner.stop()
        payeeCreationUseCase.setIbanDetectionState(detected)
        view.stopTimeout()
        view.showIban(detected.iban)
        view.onSuccess()
    }

    fun onPause() {
        view.stopTimeout()
    }

    fun onResume() {
        if (scanner.isScanning) view.startTimeout()
    }

    fun onDestroy() {
        scanner.stop()
    }
}
