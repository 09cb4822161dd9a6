package unnamed

import android.view.View

/** Where a popup is drawn: against its anchor (RELATIVE) or at the anchor's place on screen (ABSOLUTE). */
enum class PopupAnchorMode { RELATIVE, ABSOLUTE }

/** How a popup lines up with its anchor horizontally. */
enum class PopupAlignment { START, CENTER, END }

/**
 * Position of a popup: its anchor, its alignment, the anchoring mode, and, for an ABSOLUTE
 * popup, the vertical offset from the top of the screen and the status bar's height to leave out.
 */
data class PopupPosition(
    val anchorView: View,
    val alignment: PopupAlignment = PopupAlignment.CENTER,
    val anchorMode: PopupAnchorMode = PopupAnchorMode.RELATIVE,
    val topOffset: Float = 0f,
    val statusBarHeight: Int = 0
)
