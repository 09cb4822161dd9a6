package unnamed

import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButtonColors
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Material's RadioButtonDefaults.colors for the Java keypad (its JVM name
 * carries '-'): colours packed; unselected and disabled default to the theme's onSurface at 60 %
 * and at the disabled content alpha.
 */
class RadioButtonColorDefaults private constructor() {
    @Composable
    fun colors(
        selectedColor: Long,
        unselectedColor: Long = MaterialTheme.colors.onSurface.copy(alpha = 0.6f).value.toLong(),
        disabledColor: Long = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled).value.toLong(),
    ): RadioButtonColors = RadioButtonDefaults.colors(
        Color(selectedColor.toULong()),
        Color(unselectedColor.toULong()),
        Color(disabledColor.toULong()),
    )

    companion object {
        @JvmField
        val INSTANCE = RadioButtonColorDefaults()
    }
}
