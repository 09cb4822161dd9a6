/*
 * Turns a laid-out activity and its dialogs into test output. visibleTexts gathers the trimmed
 * texts of shown TextViews from each window's decor view, and write paints the same trees into a
 * PNG with AWT. paint recurses down the tree, adding each view's position to its parent's offset
 * minus the parent's scroll. Dialogs are painted after the screen, each centred over a dimming
 * layer.
 */
package fr.lantabex.pulsar

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.material.shape.MaterialShapeDrawable
import java.awt.BasicStroke
import java.awt.Color
import java.awt.Font
import java.awt.Graphics2D
import java.awt.RenderingHints
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/**
 * Screens as the user sees them: their visible texts, and a PNG picture of them. The picture is
 * drawn from the laid-out view tree with Java's own 2D graphics (Robolectric's native graphics
 * have no Linux Arm build): backgrounds, texts, images and progress bars of the screen, then its
 * dialogs over a dimmed screen.
 */
object ScreenShot {

    /** The texts shown on the screen and in its dialogs, top to bottom. */
    fun visibleTexts(activity: Activity, dialogs: List<Dialog>): List<String> =
        (listOf(activity.window.decorView) + dialogs.map { it.window!!.decorView })
            .flatMap { root -> texts(root) }

    /**
     * Depth-first in child order; a view that is not shown drops its whole subtree, and blank
     * texts are skipped.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.trim()?.takeIf { it.isNotEmpty() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun write(activity: Activity, dialogs: List<Dialog>, file: File) {
        val root = activity.window.decorView
        // coerceAtLeast(1) keeps BufferedImage from throwing when the decor view has not been laid
        // out and measures 0.
        val image = BufferedImage(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON)
        g.color = Color.WHITE
        g.fillRect(0, 0, image.width, image.height)
        paint(g, root, 0, 0, image.width)
        for (dialog in dialogs) {
            val decor = dialog.window!!.decorView
            // Alpha 0x80 darkens everything drawn so far by about half; with two dialogs, the
            // first is dimmed under the second.
            g.color = Color(0, 0, 0, 0x80)
            g.fillRect(0, 0, image.width, image.height)
            val x = (image.width - decor.width) / 2
            val y = (image.height - decor.height) / 2
            g.color = Color.WHITE
            g.fillRoundRect(x, y, decor.width, decor.height, 16, 16)
            paint(g, decor, x - decor.left, y - decor.top, image.width)
        }
        g.dispose()
        file.parentFile?.mkdirs()
        ImageIO.write(image, "png", file)
    }

    private fun paint(g: Graphics2D, view: View, x: Int, y: Int, screenWidth: Int) {
        // Only VISIBLE views are painted; INVISIBLE and GONE views skip their whole subtree.
        if (view.visibility != View.VISIBLE) return
        val left = x + view.left
        val top = y + view.top
        // A background tint wins over the drawable's own colour, and fill drops fully transparent
        // colours, so nothing is drawn for them.
        fill(view.backgroundTintList?.defaultColor ?: colorOf(view.background))?.let {
            g.color = it
            g.fillRoundRect(left, top, view.width, view.height, 8, 8)
        }
        when (view) {
            is TextView -> text(g, view, left, top, screenWidth)
            is ProgressBar -> {
                g.color = Color(0xFF1565C0.toInt())
                g.stroke = BasicStroke(4f)
                // The arc's diameter is at least 16 px: a 48x48 bar gives 40, while a 10x10 bar is
                // raised to 24 and gives 16.
                val size = minOf(view.width, view.height).coerceAtLeast(24) - 8
                g.drawArc(left + (view.width - size) / 2, top + (view.height - size) / 2, size, size, 90, 270)
            }
            is ImageView -> fill(colorOf(view.drawable))?.let {
                g.color = it
                g.fillOval(left, top, view.width, view.height)
            }
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                paint(g, view.getChildAt(i), left - view.scrollX, top - view.scrollY, screenWidth)
            }
        }
    }

    /** The text in the view's colour and size, wrapped to the view; centred when the view centres it. */
    private fun text(g: Graphics2D, view: TextView, left: Int, top: Int, screenWidth: Int) {
        val text = view.text?.toString().orEmpty()
        if (text.isBlank()) return
        g.color = Color(view.currentTextColor, true)
        g.font = Font(Font.SANS_SERIF, if (view.typeface?.isBold == true) Font.BOLD else Font.PLAIN, view.textSize.toInt().coerceAtLeast(8))
        val metrics = g.fontMetrics
        // Text is centred for buttons, for horizontally centred gravity, or when it overflows a
        // view whose centre is within a tenth of the screen width of the screen centre (108 px on
        // a 1080 px screen).
        val centred = view is Button || view.gravity and Gravity.HORIZONTAL_GRAVITY_MASK == Gravity.CENTER_HORIZONTAL ||
            (metrics.stringWidth(text) > view.width && kotlin.math.abs(left + view.width / 2 - screenWidth / 2) < screenWidth / 10)
        // Centred text wraps at the screen width minus twice the left padding; other text wraps at
        // the view's inner width, but never below half the screen width.
        val width = if (centred) screenWidth - 2 * view.paddingLeft else (view.width - view.paddingLeft - view.paddingRight).coerceAtLeast(screenWidth / 2)
        var lineY = top + view.paddingTop + metrics.ascent
        for (line in wrap(text, width) { metrics.stringWidth(it) }) {
            val lineX = if (centred) left + view.width / 2 - metrics.stringWidth(line) / 2 else left + view.paddingLeft
            g.drawString(line, lineX, lineY)
            lineY += metrics.height
        }
    }

    private fun wrap(text: String, width: Int, measure: (String) -> Int): List<String> =
        text.split('\n').flatMap { paragraph ->
            val lines = mutableListOf<String>()
            var line = ""
            for (word in paragraph.split(' ')) {
                val candidate = if (line.isEmpty()) word else "$line $word"
                // A word starts a new line only when the current line already has words, so a
                // single word wider than width keeps its own over-long line.
                if (measure(candidate) > width && line.isNotEmpty()) {
                    lines += line
                    line = word
                } else {
                    line = candidate
                }
            }
            // The last line is always kept, so an empty paragraph still produces one empty line.
            lines + line
        }

    /**
     * Keeps only colours whose alpha byte is non-zero: 0x00FFFFFF gives null, and 0x80FFFFFF gives
     * a half-transparent white.
     */
    private fun fill(color: Int?): Color? = color?.takeIf { it ushr 24 != 0 }?.let { Color(it, true) }

    /**
     * Plain drawables give their fill colour, layered ones give their first layer that has a
     * colour, and wrappers give their inner drawable's colour. Any other type falls back to its
     * current drawable, and the identity check stops the recursion when that is the drawable
     * itself.
     */
    private fun colorOf(drawable: Drawable?): Int? = when (drawable) {
        null -> null
        is ColorDrawable -> drawable.color
        is GradientDrawable -> drawable.color?.defaultColor
        is MaterialShapeDrawable -> drawable.fillColor?.defaultColor
        is ShapeDrawable -> drawable.paint.color
        is RippleDrawable -> (0 until drawable.numberOfLayers).firstNotNullOfOrNull { colorOf(drawable.getDrawable(it)) }
        is LayerDrawable -> (0 until drawable.numberOfLayers).firstNotNullOfOrNull { colorOf(drawable.getDrawable(it)) }
        is InsetDrawable -> colorOf(drawable.drawable)
        is DrawableWrapper -> colorOf(drawable.drawable)
        else -> colorOf(drawable.current.takeIf { it !== drawable })
    }
}
