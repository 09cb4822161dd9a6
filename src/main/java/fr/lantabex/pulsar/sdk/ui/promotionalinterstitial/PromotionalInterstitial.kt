/*
 * Builds a vertical layout holding the two resolved texts and wraps it in a popup sized to its
 * content. It then adds the close button, which needs the popup to exist first, and sets the
 * dismiss listener. The layout is measured, shifted sideways by the target's alignment, and shown
 * either as a drop-down under the anchor or at an absolute screen point. The popup is returned so
 * the caller can close it later.
 */
package fr.lantabex.pulsar.sdk.ui.promotionalinterstitial

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import unnamed.PopupAlignment
import unnamed.PopupAnchorMode
import unnamed.PopupPosition
import unnamed.StringResources
import unnamed.TextResource

/**
 * A bubble next to a screen element that promotes it: a main instruction, details, and a close
 * button. Closing it calls onClosePressed; once gone, in any way, onDismiss runs.
 */
object PromotionalInterstitial {

    fun show(
        activity: AppCompatActivity,
        target: PopupPosition,
        mainInstruction: TextResource,
        detailsInstruction: TextResource,
        onDismiss: () -> Unit = {},
        onClosePressed: () -> Unit = {}
    ): PopupWindow {
        val content = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(activity).apply { text = mainInstruction.resolve(activity) })
            addView(TextView(activity).apply { text = detailsInstruction.resolve(activity) })
        }
        // The last argument makes the window focusable.
        val popup = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // The button is added after the popup is built because its click listener captures popup;
        // the popup shows this same content view, so the late child still appears.
        content.addView(Button(activity).apply {
            setText(StringResources.closeButton)
            setOnClickListener {
                onClosePressed()
                popup.dismiss()
            }
        })
        popup.setOnDismissListener { onDismiss() }
        // Measuring before showing gives measuredWidth its natural value; unmeasured, it would
        // read 0 and the offsets below would be wrong.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val anchor = target.anchorView
        // With an anchor 300 wide and content 200 wide, CENTER gives 50 and END gives 100; content
        // wider than the anchor gives a negative offset, which shifts the bubble left.
        val xOffset = when (target.alignment) {
            PopupAlignment.START -> 0
            PopupAlignment.CENTER -> (anchor.width - content.measuredWidth) / 2
            PopupAlignment.END -> anchor.width - content.measuredWidth
        }
        when (target.anchorMode) {
            // The bubble is shown below the anchor, moved right by xOffset.
            PopupAnchorMode.RELATIVE -> popup.showAsDropDown(anchor, xOffset, 0)
            PopupAnchorMode.ABSOLUTE -> {
                val location = IntArray(2).also { anchor.getLocationOnScreen(it) }
                // For an anchor at screen y 400 and 60 high, a topOffset of 8.7 (truncated to 8)
                // and a status bar of 24, y = 400 + 60 + 8 - 24 = 444.
                val y = location[1] + anchor.height + target.topOffset.toInt() - target.statusBarHeight
                popup.showAtLocation(activity.window.decorView, Gravity.TOP or Gravity.START, location[0] + xOffset, y)
            }
        }
        return popup
    }
}
