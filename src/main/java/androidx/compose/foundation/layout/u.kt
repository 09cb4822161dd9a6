@file:JvmName("u")

package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * SizeKt calls whose JVM names carry '-', as the decompiled Compose code calls them (sizes in dp).
 */
fun o(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)

/** defaultMinSize with default arguments: a set mask bit leaves that minimum unspecified. */
fun h(modifier: Modifier, minWidth: Float, minHeight: Float, mask: Int, marker: Any?): Modifier =
    modifier.defaultMinSize(
        minWidth = if (mask and 1 != 0) Dp.Unspecified else minWidth.dp,
        minHeight = if (mask and 2 != 0) Dp.Unspecified else minHeight.dp,
    )
