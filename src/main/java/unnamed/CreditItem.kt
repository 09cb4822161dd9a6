package unnamed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** A credit of the subscription hub: its label, its detail, its picture and the simulator it opens. */
data class CreditItem(
    @StringRes val label: Int,
    @StringRes val detail: Int,
    @DrawableRes val picto: Int,
    val navigationKey: PageTarget
)
