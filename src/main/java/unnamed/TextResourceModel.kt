package unnamed

import androidx.annotation.StringRes

/** A row showing one string resource. */
data class TextResourceModel(@StringRes val textRes: Int)
