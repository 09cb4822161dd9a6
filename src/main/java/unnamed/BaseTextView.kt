package unnamed

import android.content.Context
import android.graphics.BlurMaskFilter
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text view whose text can be blurred, so that it stays in place but cannot be read.
 */
open class BaseTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /** Whether the text is blurred. */
    var isBlurred: Boolean = false
        private set

    fun blur() {
        if (isBlurred) return
        isBlurred = true
        // The blur mask filter is drawn by the software renderer only.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        paint.maskFilter = BlurMaskFilter(textSize / BLUR_RATIO, BlurMaskFilter.Blur.NORMAL)
        invalidate()
    }

    fun unblur() {
        if (!isBlurred) return
        isBlurred = false
        paint.maskFilter = null
        setLayerType(View.LAYER_TYPE_NONE, null)
        invalidate()
    }

    private companion object {
        const val BLUR_RATIO = 3f
    }
}
