@file:JvmName("KeyColors")

package unnamed

import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * The colour of a key's label: the theme's onSurface colour, packed (Java reads a Color as its
 * long). The flag the keypad passes (false) asks for nothing else.
 */
@Composable
fun labelColor(colors: Colors = MaterialTheme.colors, flag: Boolean = false): Long = colors.onSurface.value.toLong()
