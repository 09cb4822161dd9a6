package fr.lantabex.pulsar.transfer.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

/**
 * A row of a transfer form or detail: its title, its value, and an explanation under them (an
 * error or a hint, in its own colour).
 */
class TransferDetailRow @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val titleView = TextView(context)
    private val valueView = TextView(context)
    private val explanationView = TextView(context)

    init {
        orientation = VERTICAL
        setPadding(0, 8, 0, 8)
        addView(titleView)
        addView(valueView)
        addView(explanationView)
        explanationView.visibility = View.GONE
    }

    var title: CharSequence?
        get() = titleView.text
        set(value) {
            titleView.text = value
        }

    var value: CharSequence?
        get() = valueView.text
        @JvmName("setValueText")
        set(value) {
            valueView.text = value
        }

    /** Same as setting [value]. */
    fun setValue(value: CharSequence?) {
        this.value = value
    }

    var explanation: CharSequence?
        get() = explanationView.text.takeIf { explanationView.visibility == View.VISIBLE }
        set(value) {
            explanationView.text = value
            explanationView.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

    /** The colour of the explanation, as a resource. */
    @ColorRes
    var explanationColor: Int = 0
        set(value) {
            field = value
            if (value != 0) explanationView.setTextColor(ContextCompat.getColor(context, value))
        }

    fun clearValue() {
        valueView.text = null
    }

    fun hideExplanation() {
        explanation = null
    }

    /** Same as [hideExplanation]. */
    fun removeExplanation() = hideExplanation()
}

/** The account chosen on one side of a transfer (or the invitation to choose one), and its error. */
class AccountButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /** What the button shows of the account: its name, number and holder. */
    class AccountDetail(private val button: AccountButton) {
        var name: String = ""
            set(value) {
                field = value
                button.render()
            }
        var id: String = ""
            set(value) {
                field = value
                button.render()
            }
        var userName: String = ""
            set(value) {
                field = value
                button.render()
            }
    }

    private val nameView = TextView(context)
    private val detailView = TextView(context)
    private val errorView = TextView(context)

    val accountDetail = AccountDetail(this)

    val userName: String get() = accountDetail.userName
    val accountId: String get() = accountDetail.id

    /** The error shown under the account; null for none. */
    var error: String? = null
        @JvmName("setErrorText")
        set(value) {
            field = value
            errorView.text = value
            errorView.visibility = if (value == null) View.GONE else View.VISIBLE
        }

    /** Same as setting [error]. */
    fun setError(error: String?) {
        this.error = error
    }

    /** The text shown when no account is chosen. */
    var hint: CharSequence? = null
        set(value) {
            field = value
            render()
        }

    init {
        orientation = VERTICAL
        isClickable = true
        isFocusable = true
        setPadding(16, 16, 16, 16)
        addView(nameView)
        addView(detailView)
        addView(errorView)
        errorView.setTextColor(ContextCompat.getColor(context, android.R.color.holo_red_dark))
        errorView.visibility = View.GONE
    }

    /** Shows the account: its name, number and holder. */
    fun fill(name: String, number: String, holder: String) {
        accountDetail.name = name
        accountDetail.id = number
        accountDetail.userName = holder
    }

    fun hideError() {
        error = null
    }

    /** Same as [hideError]. */
    fun clearError() = hideError()

    internal fun render() {
        val chosen = accountDetail.name.isNotEmpty() || accountDetail.id.isNotEmpty()
        nameView.text = if (chosen) accountDetail.name else hint
        detailView.text = listOf(accountDetail.id, accountDetail.userName).filter { it.isNotEmpty() }.joinToString(" - ")
        detailView.visibility = if (chosen) View.VISIBLE else View.GONE
    }
}

/**
 * The loader of a transfer screen: a spinner, a message, and a lock of the screen's content while
 * it shows (the content comes back once it is hidden).
 */
class TransferLoaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val spinner = ProgressBar(context)
    private val message = TextView(context)

    /** Whether the loader keeps the screen locked. */
    var isLocked: Boolean = false
        private set

    init {
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            addView(spinner)
            addView(message)
        }
        addView(column, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        visibility = View.GONE
        isClickable = true
    }

    /** Shows the spinner alone. */
    fun startLoading() {
        spinner.visibility = View.VISIBLE
        message.text = null
        visibility = View.VISIBLE
    }

    /** Shows the spinner with this message. */
    fun showLoading(@StringRes messageRes: Int) {
        startLoading()
        message.setText(messageRes)
    }

    /** Shows a message in place of the spinner. */
    fun showMessage(@StringRes messageRes: Int) {
        spinner.visibility = View.GONE
        message.setText(messageRes)
        visibility = View.VISIBLE
    }

    /** Hides the loader, then runs the action (which shows the content). */
    fun hideLoading(after: () -> Unit = {}) {
        visibility = View.GONE
        isLocked = false
        after()
    }

    /** Shows the spinner and locks the screen. */
    fun showAndLock() {
        isLocked = true
        startLoading()
    }

    /** Unlocks the screen and hides the loader, then runs the action. */
    fun hideAndUnlock(after: () -> Unit) = hideLoading(after)
}

/**
 * The bar that tells how an operation of a transfer screen went: a spinner while it runs, then its
 * success message; an action may wait for the end of the success message.
 */
class TransferToasterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val spinner = ProgressBar(context)
    private val message = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(spinner, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(message, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        visibility = View.GONE
    }

    /** Shows the spinner. */
    fun startLoading() {
        spinner.visibility = View.VISIBLE
        message.text = null
        visibility = View.VISIBLE
    }

    /** Shows the success message. */
    fun showSuccess(@StringRes messageRes: Int) {
        spinner.visibility = View.GONE
        message.setText(messageRes)
        visibility = View.VISIBLE
    }

    /** Shows the success message; what follows the validation waits for [postSuccessfulValidateAction]. */
    fun validateSuccessWithCustomPostValidateBehaviour(@StringRes messageRes: Int) = showSuccess(messageRes)

    /** Ends the success message: the bar goes away. */
    fun postSuccessfulValidateAction() {
        visibility = View.GONE
    }
}

/** The message of an empty screen: an image, a title and a text. */
class NoContentMessageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val image = ImageView(context)
    private val titleView = TextView(context)
    private val information = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        setPadding(32, 32, 32, 32)
        addView(image)
        addView(titleView)
        addView(information)
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun setInformation(text: String) {
        information.text = text
    }

    fun setImage(@DrawableRes imageRes: Int) {
        image.setImageResource(imageRes)
    }
}

/** A box of information on a transfer screen: a title and a text. */
class TransferInfoBox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val titleView = TextView(context)
    private val textView = TextView(context)

    init {
        orientation = VERTICAL
        setPadding(16, 16, 16, 16)
        addView(titleView)
        addView(textView)
    }

    fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

    fun setText(text: CharSequence?) {
        textView.text = text
    }
}
