/*
 * Checks two Tealium message classes. AttributeChangeTracker compares an old and a new
 * AttributeGroup by id. An id found only in the new group is added, one found only in the old
 * group is removed, and one in both whose attributes are not equal is updated. With no change,
 * hasChanges is false and the added list is null. PopulateDispatchEvent passes its own dispatch
 * instance to the listener it notifies, and refuses a null dispatch with IllegalArgumentException.
 */
package unnamed

import com.tealium.collect.attribute.AttributeGroup
import com.tealium.collect.attribute.BaseAttribute
import com.tealium.internal.data.Dispatch
import com.tealium.internal.listeners.MainListener
import com.tealium.internal.listeners.PopulateDispatchListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test

/** Tealium messages: an attribute change lists what was added, updated and removed; a dispatch reaches its populate listener. */
class TealiumMessengersTest {
    /**
     * Equality covers both id and value, so a changed value counts as an update; hashCode uses the
     * id alone, which stays consistent with equals.
     */
    private class Attribute(id: String, val value: String) : BaseAttribute(id) {
        override fun equals(other: Any?) = other is Attribute && other.id == id && other.value == value
        override fun hashCode() = id.hashCode()
    }

    private class Changes(old: AttributeGroup<Attribute>?, new: AttributeGroup<Attribute>?) :
        AttributeChangeTracker<MainListener, Attribute>(MainListener::class.java, old, new) {
        /**
         * The tests read the lists directly, so notifying a listener does nothing here.
         */
        override fun notifyListener(listener: MainListener) {}
        /**
         * A null list stays null instead of becoming an empty list of ids.
         */
        fun ids(list: List<Attribute>?) = list?.map { it.id }
        val addedIds get() = ids(getAdded())
        val updatedIds get() = ids(getUpdated())
        val removedIds get() = ids(getRemoved())
    }

    private fun group(vararg attributes: Attribute) = AttributeGroup(attributes.toList())

    @Test
    fun attributeChangesAreSortedOut() {
        // a is unchanged, b changes value, c disappears and d is new: one case of each outcome.
        val changes = Changes(group(Attribute("a", "1"), Attribute("b", "1"), Attribute("c", "1")),
            group(Attribute("a", "1"), Attribute("b", "2"), Attribute("d", "1")))
        assertEquals(listOf("d"), changes.addedIds)
        assertEquals(listOf("b"), changes.updatedIds)
        assertEquals(listOf("c"), changes.removedIds)
        val none = Changes(group(Attribute("a", "1")), group(Attribute("a", "1")))
        assertFalse(none.hasChanges())
        assertNull(none.addedIds)
    }

    @Test
    fun aDispatchReachesItsPopulateListener() {
        val dispatch = Dispatch()
        var seen: Dispatch? = null
        PopulateDispatchEvent(dispatch).notifyListener(PopulateDispatchListener { seen = it })
        assertSame(dispatch, seen)
        assertThrows(IllegalArgumentException::class.java) { PopulateDispatchEvent(null) }
    }
}
