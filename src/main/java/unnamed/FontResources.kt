package unnamed

import android.content.Context
import android.graphics.Typeface

/** The fonts of the coach's charts, named by a string resource (a system font family). */
object FontIds {
    @JvmField
    val labelFont: Int = R.string.coach_chart_label_font
}

/** Fonts by resource. */
object FontResources {
    /** The font family named by the string resource, in its normal style. */
    @JvmStatic
    fun getFont(context: Context, fontNameRes: Int): Typeface = Typeface.create(context.getString(fontNameRes), Typeface.NORMAL)
}
