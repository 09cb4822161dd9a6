@file:JvmName("sb4")

package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter

/**
 * Stand-in for Android Compose's painterResource(id) (ui's Android artifact, not served here; the
 * desktop one can't read Android drawables): a plain solid placeholder for the drawable.
 */
@Composable
fun c(id: Int): Painter = remember(id) { ColorPainter(Color.Gray) }
