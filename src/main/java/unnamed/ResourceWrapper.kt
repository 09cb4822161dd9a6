package unnamed

import android.content.Context

/** Resources looked up at run time: drawables by name, and the palette of chart colors by index. */
class ResourceWrapper(private val context: Context) {

    /** The drawable of this name, or null when the app has none. */
    fun getDrawableId(name: String): Int? =
        context.resources.getIdentifier(name, "drawable", context.packageName).takeIf { it != 0 }

    /** The palette color at this index; the palette repeats past its end. */
    fun getColor(index: Int): Color = Color.Resource(PALETTE[Math.floorMod(index, PALETTE.size)])

    private companion object {
        val PALETTE = intArrayOf(
            R.color.chart_color_1, R.color.chart_color_2, R.color.chart_color_3,
            R.color.chart_color_4, R.color.chart_color_5, R.color.chart_color_6
        )
    }
}
