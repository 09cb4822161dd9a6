package unnamed

import androidx.annotation.StringRes

/** A screen that shows a loader while its content loads; hideLoading may show a message as it ends. */
interface LoadingDisplayHelper {

    fun showLoading()

    fun hideLoading(@StringRes message: Int? = null)

    /** Default-argument bridge for Java callers: bit 1 of mask set means message was omitted. */
    object DefaultImpls {
        @JvmStatic
        fun `hideLoading$default`(helper: LoadingDisplayHelper, message: Int?, mask: Int, marker: Any?) {
            helper.hideLoading(if (mask and 1 != 0) null else message)
        }
    }
}
