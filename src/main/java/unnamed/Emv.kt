package unnamed

import androidx.core.view.ViewCompat
import android.content.Context
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.google.android.material.textfield.TextInputLayout
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.resolve

/** The card reader (EMV) step, as its screen calls its presenter. */
interface EmvPresenter : PresenterBase<EmvView> {
    /** The mode of the reader and the challenge to type in it. */
    fun init(emvType: EmvType, operation: String?)

    fun onInputChanged(code: String)

    fun validate(code: String)

    /** The user asks for another factor than the card reader. */
    fun onFallbackClicked()

    /** The user leaves the card reader step: the login starts again. */
    fun onCancel()
}

/** The card reader step's screen. */
interface EmvView : ErrorView, ListView2<EmvPresenter> {
    fun goBack()

    /** Shows the error on the code field (nothing changes for null). */
    fun showError(text: TextResource?)

    fun showInstructions(items: List<EmvInstruction>)

    fun setSubmitEnabled(active: Boolean)

    fun showLoading()

    fun showMessage(message: TextResource)
}

/** A line of the card reader's instructions: the picture of the reader, or a numbered step. */
sealed class EmvInstruction {
    data class Header(@DrawableRes val image: Int) : EmvInstruction()

    data class Step(val number: Int, val text: TextResource) : EmvInstruction()
}

/** The picture of the card reader's instructions. */
class EmvTitleItem(header: EmvInstruction.Header) : BaseItem<EmvInstruction.Header>(header, R.layout.login_emv_title_item) {
    override fun bind(holder: ViewHolder) {
        ViewCompat.requireViewById<ImageView>(holder.itemView, R.id.login_emv_image).setImageResource(model.image)
    }
}

/** A numbered step of the card reader's instructions. */
class EmvStepItem(step: EmvInstruction.Step) : BaseItem<EmvInstruction.Step>(step, R.layout.login_emv_step_item) {
    override fun bind(holder: ViewHolder) {
        ViewCompat.requireViewById<TextView>(holder.itemView, R.id.login_emv_step_number).text = model.number.toString()
        ViewCompat.requireViewById<TextView>(holder.itemView, R.id.login_emv_step_text).text = model.text.resolve(holder.context)
    }
}

/** Pictures of the card reader. */
object EmvImages {
    @JvmField
    val codeImage: Int = R.drawable.login_emv_code

    @JvmField
    val challengeImage: Int = R.drawable.login_emv_challenge
}

/** Puts a typed code in the form the server reads: no spaces, upper case. */
object StringNormalizer {
    @JvmStatic
    fun normalize(value: String): String = value.filterNot { it.isWhitespace() }.uppercase()
}

/** The login settings the configuration holds for the current user. */
object LoginConfigurationExt {
    /** How the current user logs in. */
    @JvmStatic
    fun getLoginMethod(config: AppConfig): fr.lantabex.pulsar.sdk.domain.model.LoginMethod? = config.user.loginMethod
}

/** Runs action when the keyboard's action key (done, go...) is pressed in this field. */
fun EditText.onImeAction(action: () -> Unit) {
    setOnEditorActionListener { _, actionId, _ ->
        if (actionId != EditorInfo.IME_NULL) {
            action()
            true
        } else {
            false
        }
    }
}

/** Clears the field's error while isValid holds; otherwise lets onInvalid reset its text. */
fun TextInputLayout.updateState(isValid: () -> Boolean, onInvalid: (EditText?) -> Unit) {
    if (isValid()) error = null else onInvalid(editText)
}

/** Has the accessibility service read the error out. */
fun Context.announceError(message: String) {
    val manager = getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager? ?: return
    if (!manager.isEnabled) return
    @Suppress("DEPRECATION")
    val event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT)
    event.text.add(message)
    manager.sendAccessibilityEvent(event)
}
