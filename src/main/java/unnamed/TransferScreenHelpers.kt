package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import com.google.android.material.datepicker.CalendarConstraints
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import java.time.LocalDateTime
import java.time.ZoneOffset

/**
 * What the transfer screens read from the intent they were opened with, and how they tell apart
 * the results of the screens they opened (by request code).
 */
object PreviousIntentReader {
    const val EXTRA_PAYEE_REFERENCE = "PAYEE_REFERENCE"
    const val EXTRA_CREDIT_ACCOUNT_ID = "TRANSFER_INTENT_CREDIT_ACCOUNT_ID"
    const val EXTRA_INSTANT = "TRANSFER_INTENT_INSTANT"
    const val EXTRA_MAKE_TRANSFER_AFTER_ENROLLMENT = "TRANSFER_INTENT_PTOP_MAKE_TRANSFER_AFTER_ENROLLMENT"

    /** The payee to select in the list, if one is given. */
    fun readIntent(intent: Intent?): String? = intent?.getStringExtra(EXTRA_PAYEE_REFERENCE)

    /** The new payee screen (119) ended with a payee added. */
    fun isNewPayeeResult(requestCode: Int, resultCode: Int): Boolean = requestCode == 119 && resultCode == Activity.RESULT_OK

    /** The IBAN scan (120) came back, whatever its result. */
    fun isCaptureRequest(requestCode: Int): Boolean = requestCode == 120

    /** The payees' onboarding (221) ended with the wish to add a payee. */
    fun isPrefilledIbanResult(requestCode: Int, resultCode: Int): Boolean = requestCode == 221 && resultCode == Activity.RESULT_OK

    /** A file was picked (121). */
    fun isFilePickResult(requestCode: Int, resultCode: Int): Boolean = requestCode == 121 && resultCode == Activity.RESULT_OK

    /** The recipient (an account or payee id) the transfer form opens with, if any. */
    fun extractId(intent: Intent?): String? = intent?.getStringExtra(EXTRA_CREDIT_ACCOUNT_ID)

    /** Whether the transfer form opens for an instant payment. */
    fun extractFlag(intent: Intent?): Boolean = intent?.getBooleanExtra(EXTRA_INSTANT, false) ?: false

    /** Whether a Paylib transfer follows the enrolment. */
    fun readFlag(intent: Intent): Boolean = intent.getBooleanExtra(EXTRA_MAKE_TRANSFER_AFTER_ENROLLMENT, false)
}

/** The empty states of the transfer lists: their title, text and image. */
enum class EmptyStateType(private val title: Int, private val description: Int, private val image: Int) {
    PAYEE_LIST(R.string.transfer_payee_empty_title, R.string.transfer_payee_empty_description, R.drawable.placeholder);

    fun titleRes(): Int = title
    fun descriptionRes(): Int = description
    fun imageRes(): Int = image
}

/** Sets up the search field of a list screen: its hint, and the whole width once open. */
class SearchHelper {
    fun attach(activity: Activity, searchView: SearchView, listener: SearchView.OnQueryTextListener) {
        searchView.queryHint = activity.getString(R.string.transfer_payee_search_hint)
        searchView.maxWidth = Int.MAX_VALUE
        searchView.setOnQueryTextListener(listener)
    }
}

/**
 * Finds an IBAN in a text read (a picture or a document): the first group of letters and digits
 * that is a valid IBAN, or that becomes one once look-alike letters are taken for digits.
 */
class IbanDetector(private val onResult: (IbanDetectionState) -> Unit) {

    fun detect(text: String) {
        onResult(find(text)?.let { IbanDetectionState.Detected(Iban(it)) } ?: IbanDetectionState.NotFound)
    }

    private fun find(text: String): String? {
        val validator = Validators.ibanValidator
        return CANDIDATE.findAll(text.uppercase())
            .map { it.value.replace(" ", "") }
            .mapNotNull { candidate -> candidate.takeIf { validator.isValid(it) } ?: validator.repairIban(candidate) }
            .firstOrNull()
    }

    private companion object {
        /** Two letters, then letters, digits and single spaces: an IBAN as printed. */
        val CANDIDATE = Regex("[A-Z]{2}[0-9IOSBAT]{2}(?: ?[A-Z0-9]){11,30}")
    }
}

/** Reads the text of pictures (text recognition) and hands it to the IBAN detectors registered. */
class ImageHelper {

    private val detectors = mutableListOf<IbanDetector>()

    fun registerDetector(detector: IbanDetector) {
        detectors.clear()
        detectors += detector
    }

    /** Reads the picture: once its text went to the detectors, onAttached runs. */
    fun setBitmap(bitmap: Bitmap, onAttached: () -> Unit) {
        val recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
        recognizer
            .process(InputImage.fromBitmap(bitmap, 0))
            .addOnSuccessListener { text -> detectors.forEach { it.detect(text.text) } }
            .addOnCompleteListener {
                recognizer.close()
                onAttached()
            }
    }
}

/** Decodes a picture the user picked. */
object ImageDecoder {
    @JvmStatic
    fun decode(uri: Uri, context: Context): Bitmap =
        context.contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it) }
            ?: throw IllegalArgumentException("Not a picture: $uri")
}

/** Draws the first page of a PDF document the user picked. */
object PdfDecoder {
    @JvmStatic
    fun decode(uri: Uri, context: Context): Bitmap {
        val descriptor = checkNotNull(context.contentResolver.openFileDescriptor(uri, "r")) { "Cannot open $uri" }
        return runCatching { PdfRenderer(descriptor) }.onFailure { descriptor.close() }.getOrThrow().use { renderer ->
            renderer.openPage(0).use { page ->
                Bitmap.createBitmap(page.width * 2, page.height * 2, Bitmap.Config.ARGB_8888).also {
                    page.render(it, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                }
            }
        }
    }
}

/** Opens the screens of the accounts. */
object AccountNavigator {
    const val EXTRA_ACCOUNT_ID = "ACCOUNT_ID"

    /** The account of this id (its history), with its automatic transfers when asked. */
    @JvmStatic
    fun openAccountActivity(activity: Activity, accountId: String, hasAutomaticTransfer: Boolean) {
        val target = PageTarget.ACCOUNTS_SYNTHESIS.activityClass() ?: return
        activity.startActivity(
            Intent(activity, target).putExtra(EXTRA_ACCOUNT_ID, accountId).putExtra("ACCOUNT_AUTOMATIC_TRANSFER", hasAutomaticTransfer)
        )
    }
}

/** Short messages over the screen. */
object Toaster {
    @JvmStatic
    fun showToast(context: Context, message: Int) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}

/** Acts on the screen shown: a loading dialog over it, and its closing. */
interface ScreenDelegate {
    fun showLoading()
    fun hideLoading()
    fun dismiss()
}

/** The loader of a modal result (see ModalResultDialog). */
interface ModalResultPresenter {
    fun hideLoader()
    fun dismissModal()
    fun showLoader()
}

/**
 * The loading dialog of the screen shown (the activity resumed last), its closing, and the loader
 * of modal results.
 */
class ActivityScreenDelegate : ScreenDelegate, ModalResultPresenter, ActivityLifecycleListener {

    private var current: Activity? = null
    private var loading: AlertDialog? = null

    override fun onActivityResumed(activity: Activity) {
        current = activity
    }

    override fun onActivityPaused(activity: Activity) {
        if (current === activity) hideLoading()
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (current === activity) current = null
    }

    override fun showLoading() {
        val activity = current ?: return
        if (loading?.isShowing == true) return
        loading = AlertDialog.Builder(activity).setView(ProgressBar(activity)).setCancelable(false).show()
    }

    override fun hideLoading() {
        loading?.dismiss()
        loading = null
    }

    /** Closes the screen shown. */
    override fun dismiss() {
        hideLoading()
        current?.finish()
    }

    override fun showLoader() = showLoading()
    override fun hideLoader() = hideLoading()
    override fun dismissModal() = hideLoading()
}

/** Lets the date picker choose from minDate on (a date picker selection is a UTC midnight). */
class MinDateValidator(private val minDate: LocalDateTime) : CalendarConstraints.DateValidator {

    private val minMillis: Long get() = minDate.toLocalDate().atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli()

    override fun isValid(date: Long): Boolean = date >= minMillis

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(minDate.toString())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MinDateValidator> = object : Parcelable.Creator<MinDateValidator> {
            override fun createFromParcel(source: Parcel) = MinDateValidator(LocalDateTime.parse(source.readString()))
            override fun newArray(size: Int) = arrayOfNulls<MinDateValidator>(size)
        }
    }
}

/** A button of a modal result: what it does, and its label. */
data class ModalButton(val action: () -> Unit, val label: String = "OK")

/** The payee screens' name of a modal result's button. */
typealias ModalResultButton = ModalButton
