package unnamed

import androidx.compose.foundation.layout.Arrangement

/**
 * Compose's Arrangement as the decompiled keypad names it: dp.e is an arrangement fit for rows and
 * columns, dp.a_4.c() spreads the items evenly (the space between, before and after them equal).
 */
class dp private constructor() {
    interface e : Arrangement.HorizontalOrVertical

    object a_4 {
        @JvmStatic
        fun c(): e = SpaceEvenly
    }

    private object SpaceEvenly : e, Arrangement.HorizontalOrVertical by Arrangement.SpaceEvenly
}
