package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/** The keypad's shared composable lambdas: a PIN dot is its selectable control alone, with no content beside it. */
object KeypadSingletons {
    val dotContent: @Composable RowScope.() -> Unit = {}
}
