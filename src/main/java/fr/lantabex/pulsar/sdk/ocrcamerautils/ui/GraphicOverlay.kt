package fr.lantabex.pulsar.sdk.ocrcamerautils.ui

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import unnamed.OcrItem

/**
 * A view which renders a series of custom graphics to be overlaid on top of an associated preview
 * (i.e., the camera preview).  The creator can add graphics objects and clear them,
 * triggering the appropriate drawing and invalidation within the view.
 */
class GraphicOverlay<T : GraphicOverlay.Graphic>(context: Context, attrs: AttributeSet) : View(context, attrs) {
    private var imageWidth: Int = 0
    private var imageHeight: Int = 0
    /**
     * A set keeps one entry for a graphic that is added twice, and it draws in no defined order.
     */
    private val graphics = HashSet<T>()

    /**
     * Base class for a custom graphics object to be rendered within the graphic overlay.  Subclass
     * this and implement the [Graphic.draw] method to define the
     * graphics element.  Add instances to the overlay using [GraphicOverlay.addGraphic].
     */
    abstract class Graphic {

        companion object {
            /**
             * Creates a graphic for the given item. The base implementation creates none.
             *
             * @param overlay GraphicOverlay ref
             * @param item item to draw
             *
             * @return Graphic object, or null
             */
            fun create(overlay: GraphicOverlay<*>, item: OcrItem?): Graphic? = null
        }

        /**
         * Draws the graphic to a canvas.
         */
        abstract fun draw(canvas: Canvas)
    }

    /**
     * Adds a graphic to the overlay.
     */
    fun addGraphic(graphic: T) {
        // Both changes to the set hold this overlay's lock, the same lock onDraw holds while
        // iterating, so a change never lands in the middle of a draw.
        synchronized(this) {
            graphics.add(graphic)
        }
        // postInvalidate is called outside the lock and works from any thread; the redraw runs
        // later on the UI thread.
        postInvalidate()
    }

    /**
     * Removes all graphics from the overlay.
     */
    fun clearGraphics() {
        synchronized(this) {
            graphics.clear()
        }
        postInvalidate()
    }

    /**
     * Draws the overlay with its associated graphic objects.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        synchronized(this) {
            if (imageWidth != 0 && imageHeight != 0) {
                val scaleX = width / imageWidth.toFloat()
                val scaleY = height / imageHeight.toFloat()
            }

            for (graphic in graphics) {
                graphic.draw(canvas)
            }
        }
    }

}
