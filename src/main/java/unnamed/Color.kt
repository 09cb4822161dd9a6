package unnamed

import android.content.Context
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** A color kept unresolved until a Context is at hand: a color resource, a theme attribute or a value. */
sealed class Color {
    data class Resource(@ColorRes val id: Int) : Color()
    data class Attribute(@AttrRes val attr: Int) : Color()
    data class Value(@ColorInt val value: Int) : Color()
}

/** Builds [Color]s. */
object ColorFactory {
    @JvmStatic
    fun create(@ColorRes id: Int): Color = Color.Resource(id)
}

/** Resolves [Color]s against a Context. */
object ColorResolver {
    @JvmStatic
    @ColorInt
    fun resolve(color: Color, context: Context): Int = when (color) {
        is Color.Resource -> ContextCompat.getColor(context, color.id)
        is Color.Attribute -> ContextColors.resolveColor(context, color.attr)
        is Color.Value -> color.value
    }
}

@ColorInt
fun Color.resolveColor(context: Context): Int = ColorResolver.resolve(this, context)

@ColorInt
fun Context.resolveColor(color: Color): Int = ColorResolver.resolve(color, this)

/** The color of this resource id, or of this theme attribute (android.R.attr.textColorPrimary...). */
@ColorInt
fun Context.color(id: Int): Int =
    if (resources.getResourceTypeName(id) == "attr") {
        val value = android.util.TypedValue()
        theme.resolveAttribute(id, value, true)
        if (value.resourceId != 0) ContextCompat.getColor(this, value.resourceId) else value.data
    } else {
        ContextCompat.getColor(this, id)
    }
