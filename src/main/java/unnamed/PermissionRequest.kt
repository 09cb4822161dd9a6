package unnamed

import androidx.annotation.StringRes

/**
 * A request for runtime permissions, configured by its caller: the rationale to show first when
 * the system advises one, and what to run when the permissions are granted, denied, or when
 * asking fails. [PermissionHelper] runs it.
 */
class PermissionRequest(val permissions: Array<String>) {

    @StringRes
    internal var rationaleTitle: Int = 0
        private set

    @StringRes
    internal var rationaleMessage: Int = 0
        private set

    /** Whether the rationale dialog can be dismissed (back, outside tap), which counts as a denial. */
    internal var rationaleCancelable: Boolean = true
        private set

    private var granted: () -> Unit = {}
    private var denied: () -> Unit = {}
    private var error: () -> Unit = {}

    /** The rationale (title and message) shown before asking when the system advises one. */
    fun whenRationale(@StringRes title: Int, @StringRes message: Int, cancelable: Boolean) {
        rationaleTitle = title
        rationaleMessage = message
        rationaleCancelable = cancelable
    }

    /** Same as [whenRationale]. */
    fun rationale(@StringRes title: Int, @StringRes message: Int, cancelable: Boolean) = whenRationale(title, message, cancelable)

    /** Same as [whenRationale]. */
    fun setMessages(@StringRes title: Int, @StringRes message: Int, cancelable: Boolean) = whenRationale(title, message, cancelable)

    fun withRationale(@StringRes title: Int, @StringRes message: Int, cancelable: Boolean) = whenRationale(title, message, cancelable)

    fun whenGranted(action: () -> Unit) {
        granted = action
    }

    /** Same as [whenGranted]. */
    fun onGranted(action: () -> Unit) = whenGranted(action)

    /** Same as [whenGranted]: the action the permissions were asked for. */
    fun withCancellable(action: () -> Unit) = whenGranted(action)

    fun onDenied(action: () -> Unit) {
        denied = action
    }

    fun whenError(action: () -> Unit) {
        error = action
    }

    /** Submits this request through the helper. */
    fun request(helper: PermissionHelper) {
        helper.submit(this)
    }

    internal fun notifyGranted() = granted()

    internal fun notifyDenied() = denied()

    internal fun notifyError() = error()
}
