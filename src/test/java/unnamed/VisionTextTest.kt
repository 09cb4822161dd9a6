/*
 * Builds recognised text by hand and wraps it in VisionText with a matrix that doubles both axes.
 * The text is one block holding one line of two elements, and the second element has a null text.
 * The test checks that the block keeps its text and the line its language. It also checks that the
 * block's box is scaled, so (1,1,10,3) becomes (2,2,20,6), and that the element with a null text
 * reads as an empty string.
 */
package unnamed

import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Rect
import com.google.android.gms.internal.mlkit_vision_text_common.zzmo
import com.google.android.gms.internal.mlkit_vision_text_common.zzmq
import com.google.android.gms.internal.mlkit_vision_text_common.zzms
import com.google.android.gms.internal.mlkit_vision_text_common.zzmu
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** Recognised text as blocks, lines and elements, boxes mapped into the caller's coordinates; a missing text reads as empty. */
@RunWith(RobolectricTestRunner::class)
class VisionTextTest {
    @After
    fun tearDown() {
        // Clears the global Koin context so it does not carry over into the next test.
        stopKoin()
    }

    @Test
    fun recognisedTextKeepsItsShapeAndMapsItsBoxes() {
        val corners = listOf(Point(1, 1), Point(5, 1))
        val element = zzmq("FR76", Rect(1, 1, 5, 3), corners, "fr")
        val line = zzms("FR76 3000", Rect(1, 1, 10, 3), corners, "fr", listOf(element, zzmq(null, Rect(6, 1, 10, 3), corners, "fr")))
        val block = zzmo("FR76 3000", Rect(1, 1, 10, 3), corners, "fr", listOf(line))
        // setScale(2f, 2f) multiplies every coordinate by two when boxes are mapped into the
        // caller's space.
        val text = VisionText(zzmu("FR76 3000", listOf(block)), Matrix().apply { setScale(2f, 2f) })

        val only = text.blocks.single()
        assertEquals("FR76 3000", only.blockText)
        assertEquals(Rect(2, 2, 20, 6), only.boundingBox)
        assertEquals(listOf("FR76", ""), only.lines.single().elements.map { it.content })
        assertEquals("fr", only.lines.single().language)
    }
}
