@file:JvmName("LayoutCalls")

package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.text.TextLayoutResult

/**
 * Compose calls whose JVM names carry '-' (value-class Offset arguments), for the Java copies of
 * Compose internals: offsets travel as their packed long.
 */
fun localPositionOf(coordinates: LayoutCoordinates, source: LayoutCoordinates, position: Long): Long =
    coordinates.localPositionOf(source, Offset(position)).packedValue

fun offsetForPosition(layout: TextLayoutResult, position: Long): Int =
    layout.getOffsetForPosition(Offset(position))
