/*
 * Scans an IBAN with the back camera and returns a result to the caller. CameraX preview and
 * image-analysis use cases are bound to this activity's lifecycle, and each analysed frame is
 * handed to the injected scanner together with an IbanAnalyzer whose detections go to the
 * presenter. The presenter drives the screen back through showIban, onSuccess, onFailure, the
 * permission request and the retry timeout. The single-thread executor created in onCreateView
 * must exist before bindCameraUseCases passes it to setAnalyzer. The camera provider arrives
 * asynchronously on the main thread before any use case is bound.
 */
package fr.lantabex.pulsar.transfer.ui.payeenewocr

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Surface
import android.view.ViewTreeObserver
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import fr.lantabex.pulsar.sdk.ocrcamerautils.ui.GraphicOverlay
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import fr.lantabex.pulsar.sdk.utils.extension.android.AndroidExtensions
import org.koin.android.ext.android.inject
import org.koin.core.context.GlobalContext
import timber.log.Timber
import unnamed.CurrencyStrings
import unnamed.IbanAnalyzer
import unnamed.Iban
import unnamed.Layouts
import unnamed.ScannerPresenter
import unnamed.ScreenDelegate
import unnamed.Toaster
import unnamed.TransferPayeeNewOcrBinding
import unnamed.TransferPayeeNewOcrPresenter
import unnamed.TransferPayeeNewOcrView
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

internal class TransferPayeeNewOCRActivity :
    BaseActivity2<TransferPayeeNewOcrView, TransferPayeeNewOcrPresenter>(), TransferPayeeNewOcrView,
    ScreenDelegate {

    /**
     * Resolved from the Koin global context when the activity is constructed; loading, dismiss and
     * goBack all forward to it.
     */
    private val delegate: ScreenDelegate = GlobalContext.get().get()

    private val binding: TransferPayeeNewOcrBinding by lazy(LazyThreadSafetyMode.NONE) {
        TransferPayeeNewOcrBinding.inflate(layoutInflater)
    }

    override val presenter: TransferPayeeNewOcrPresenter by inject()

    val scanner: ScannerPresenter by inject()

    /**
     * One instance is shared by attachAnalyzer, attachGraphicOverlay and processImage. Detections
     * go to the presenter and analysis errors go to handleCameraError.
     */
    private val ibanAnalyzer by lazy {
        IbanAnalyzer(presenter::processWithCurrentIbanDetection, { handleCameraError(it) })
    }

    override val layoutId: Int = Layouts.activity_transfer_payee_new_ocr

    /**
     * Replaced on every startTimeout because a java.util.Timer cannot schedule again once
     * cancelled.
     */
    private var timer: Timer = Timer()

    private var cameraProvider: ProcessCameraProvider? = null

    /**
     * Only the back lens is ever selected; startCamera finishes the screen when no back camera
     * exists.
     */
    private var lensFacing: Int = CameraSelector.LENS_FACING_BACK

    /** Image analysis is performed using this executor */
    private lateinit var cameraExecutor: ExecutorService

    private var camera: Camera? = null
    private var preview: Preview? = null
    private var imageAnalysis: ImageAnalysis? = null

    override fun onCreateView(savedInstanceState: Bundle?) {
        setContentView(binding.root)

        initNavigationBar(true)
        AndroidExtensions.hideKeyboard(this)

        binding.scanFrame.viewTreeObserver
            .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {

                override fun onGlobalLayout() {
                    val height = binding.scanFrame.measuredHeight
                    val width = binding.scanFrame.measuredWidth
                    // Early layout passes can report a zero size, so the listener waits for real
                    // dimensions and then removes itself, which makes onLayoutReady fire once.
                    if (height > 0 && width > 0) {
                        binding.scanFrame.viewTreeObserver.removeOnGlobalLayoutListener(this)

                        presenter.onLayoutReady()
                    }
                }
            })

        binding.retryButton.setOnClickListener { scanner.retry() }

        // A single thread makes frames get analysed one at a time and in arrival order.
        cameraExecutor = Executors.newSingleThreadExecutor()

        scanner.attachAnalyzer(ibanAnalyzer)
    }

    override fun onViewReady() {
        setupGraphicOverlay()

        /* Wait for the views to be properly laid out */
        binding.previewView.post {
            val displayId = binding.previewView.display.displayId

            /* Set up the camera and its use cases */
            startCamera()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()

        cameraExecutor.shutdown()
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun showIban(iban: Iban) {
        // Detections can arrive from the analysis thread, and views may only be touched on the
        // main thread.
        runOnUiThread { showIbanText(iban) }
    }

    override fun onSuccess() {
        cameraExecutor.shutdown()
        // Success returns an empty Intent, while onFailure hands back the launching intent with
        // RESULT_CANCELED.
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    override fun onFailure() {
        Toaster.showToast(this, CurrencyStrings.scan_failure)
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }

    override fun requestCameraPermission() {
        // The grant or denial is routed to the presenter, which decides what happens next.
        withPermissions(
            Manifest.permission.CAMERA
        ) {
            setMessages(
                CurrencyStrings.camera_permission_title,
                CurrencyStrings.camera_permission_message,
                false
            )

            onGranted { presenter.onCameraPermissionGranted() }
            onDenied { presenter.onCameraPermissionDenied() }
        }
    }

    override fun showLoading() = delegate.showLoading()

    override fun hideLoading() = delegate.hideLoading()

    override fun dismiss() = delegate.dismiss()

    override fun goBack() = dismiss()

    override fun startTimeout() {
        timer = Timer()
        // After TIMEOUT (30 000 ms) the task runs on the timer's own thread, so it posts to the UI
        // thread, restarts scanning and then cancels this timer.
        timer.schedule(object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    scanner.retry()
                    stopTimeout()
                }
            }
        }, TIMEOUT)
    }

    override fun stopTimeout() {
        // cancel drops pending tasks and ends the timer thread, and purge clears them from the
        // queue. The timer is unusable afterwards, which is why startTimeout builds a new one.
        timer.cancel()
        timer.purge()
    }

    /**
     *  [androidx.camera.core.ImageAnalysis.Builder] requires a value of
     *  [androidx.camera.core.AspectRatio]. Currently it has values of 4:3 & 16:9.
     *
     *  Detecting the most suitable ratio for dimensions provided in @params by counting absolute
     *  of preview ratio to one of the provided values.
     *
     *  @param width - preview width
     *  @param height - preview height
     *  @return suitable aspect ratio
     */
    private fun computeAspectRatio(
        width: Int,
        height: Int,
    ): Int {
        // Taking max over min ignores orientation. For example, 1080x2340 gives about 2.167; that
        // is 0.833 from 4:3 and 0.389 from 16:9, so 16:9 wins. An exact tie picks 4:3.
        val previewRatio = max(width, height).toDouble() / min(width, height)
        return if (abs(previewRatio - RATIO_4_3) <= abs(previewRatio - RATIO_16_9)) {
            AspectRatio.RATIO_4_3
        } else {
            AspectRatio.RATIO_16_9
        }
    }

    /**
     * Declare and bind preview and analysis use cases
     */
    private fun bindCameraUseCases() {
        /* Get screen metrics used to setup camera for full screen resolution */
        val metrics = DisplayMetrics().also { binding.previewView.display.getRealMetrics(it) }

        // The full physical display size of the preview's display is used, so the chosen ratio
        // matches the whole screen.
        val screenAspectRatio = computeAspectRatio(metrics.widthPixels, metrics.heightPixels)

        /* CameraProvider */
        cameraProvider ?: showCameraErrorAndFinish()

        // The selector requires the lens chosen in startCamera.
        val cameraSelector = CameraSelector.Builder()
            .requireLensFacing(lensFacing)
            .build()

        /* Preview */
        preview = Preview.Builder()
            .setTargetAspectRatio(screenAspectRatio)
            .setTargetRotation(Surface.ROTATION_0)
            .build()

        /* ImageAnalysis */
        imageAnalysis = ImageAnalysis.Builder()
            .setTargetAspectRatio(screenAspectRatio)
            .build()
            .also {
                // Each frame is delivered on cameraExecutor to processImage, which passes it to
                // the scanner.
                it.setAnalyzer(
                    cameraExecutor
                ) { imageProxy -> processImage(imageProxy) }
            }

        /* Must unbind the use-cases before rebinding them. */
        cameraProvider?.unbindAll()

        // A binding failure is only logged; camera stays unset and no error is shown.
        try {
            /* Bind use cases to camera */
            camera = cameraProvider?.bindToLifecycle(
                this,
                cameraSelector,
                preview,
                imageAnalysis
            )

            // Connects the bound preview use case to the on-screen PreviewView so frames are
            // displayed.
            preview?.setSurfaceProvider(binding.previewView.surfaceProvider)
        } catch (exc: Exception) {
            Timber.d("SCANIBAN Use case binding failed $exc")
        }
    }

    private fun showCameraErrorAndFinish() {
        Toaster.showToast(this, CurrencyStrings.camera_error)
        finish()
    }

    @SuppressLint("ShowToast", "UsableSpace")
    private fun handleCameraError(exception: Exception) {
        // Computes the free cache space as a whole percentage in Long arithmetic. For example, 5
        // GB usable of 64 GB gives 500/64 = 7, which is at most 10, so the device counts as short
        // on memory.
        val isSmartphoneShortOnMemory = cacheDir.usableSpace * 100 / cacheDir.totalSpace <= 10L

        scanner.handleError(this, exception, isSmartphoneShortOnMemory)
    }

    /**
     * Check if device has back camera
     * @return boolean indicating is back camera available or not
     */
    private fun hasBackCamera() =
        cameraProvider?.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) ?: false

    private fun setupGraphicOverlay() {
        val graphicOverlay: GraphicOverlay<*> = binding.graphicOverlay

        scanner.attachGraphicOverlay(graphicOverlay, ibanAnalyzer)
    }

    private fun processImage(imageProxy: ImageProxy) {
        // Removes the previous frame's drawings before the scanner draws results for the new
        // frame. This runs on the analysis thread.
        binding.graphicOverlay.clearGraphics()
        scanner.processImage(imageProxy, ibanAnalyzer)
    }

    private fun startCamera() {
        // The listener runs on the main executor, so bindToLifecycle in bindCameraUseCases is
        // called on the main thread as CameraX requires.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)

        cameraProviderFuture.addListener(
            {
                // CameraProvider
                cameraProvider = cameraProviderFuture.get()

                // Select lensFacing depending on the available camera lens facing
                when {
                    // Without a back camera the error toast is shown and the activity finishes.
                    hasBackCamera() -> lensFacing = CameraSelector.LENS_FACING_BACK
                    else -> showCameraErrorAndFinish()
                }

                // Bind camera use cases
                bindCameraUseCases()
            },
            ContextCompat.getMainExecutor(this)
        )
    }

    private fun showIbanText(iban: Iban) {
        // Shows the presenter's current detection in its formatted form.
        binding.ibanText.text = iban.formatted()
    }

    companion object {
        /**
         * Delay in milliseconds before a scan attempt is automatically retried.
         */
        private const val TIMEOUT = 30_000L
        /**
         * Reference ratios, long side over short side, against which computeAspectRatio measures
         * the screen.
         */
        private const val RATIO_4_3 = 4.0 / 3.0
        private const val RATIO_16_9 = 16.0 / 9.0
    }
}
