package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The sticky header of a lazy list: the last header at or before the first visible item: laid out and pinned at the top when out of view, kept in place when visible. */
class StickyHeaderResolverTest {
    private val laidOut = mutableListOf<Int>()
    private val provider = ItemProvider { index -> laidOut += index; ComposedItem(index, 0, 10) }

    private fun visible(vararg offsets: Pair<Int, Int>) = offsets.map { (index, offset) -> ComposedItem(index, offset, 10) }.toMutableList()

    @Test
    fun aHeaderOutOfViewIsLaidOutAndPinnedAVisibleOneStays() {
        val items = visible(3 to -5, 4 to 5, 5 to 15)
        val header = StickyHeaderResolver.resolveStickyHeader(items, null, provider, listOf(0, 6), 5)!!
        assertEquals(listOf(0), laidOut)
        assertEquals(0, header.index)
        assertEquals(-5, header.offset)
        assertEquals(header, items.first())

        val shown = StickyHeaderResolver.resolveStickyHeader(visible(6 to 3, 7 to 13, 8 to 23), null, provider, listOf(0, 6), 5)!!
        assertEquals(6, shown.index)
        assertEquals(3, shown.offset)
        assertEquals(listOf(0), laidOut)
    }

    @Test
    fun noHeaderAboveGivesNone() {
        assertNull(StickyHeaderResolver.resolveStickyHeader(visible(0 to 0, 1 to 10), null, provider, listOf(5), 0))
    }
}
