@file:JvmName("ComposeBoxes")

package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater

/** A SkippableUpdater boxed for Java (the value class is otherwise passed as its Composer). */
fun skippableUpdater(composer: Composer): Any = SkippableUpdater<Any>(composer)
