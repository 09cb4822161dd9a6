package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** Text ranges packed in a long are kept inside the text's bounds; negative ends are refused. */
class TextRangeUtilsTest {
    @Test
    fun rangesAreCoercedIntoTheText() {
        val range = TextRangeUtils.coerceRange(TextRangeUtils.packRange(2, 30), 0, 10)
        assertEquals(2, TextRange.n(range))
        assertEquals(10, TextRange.i(range))
        assertEquals(TextRangeUtils.packRange(4, 4), TextRangeUtils.collapsedRange(4))
        assertThrows(IllegalArgumentException::class.java) { TextRangeUtils.packRange(-1, 3) }
    }
}
