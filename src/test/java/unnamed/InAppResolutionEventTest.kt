/*
 * Checks the map stored under resolution in a ResolutionEvent's data. A display time in
 * milliseconds is written as seconds with three decimals, so 2500 becomes 2.500, and a negative
 * time such as -4 is written as 0.000. A replaced message carries only its type and the replacing
 * message's id.
 */
package unnamed

import com.urbanairship.json.JsonMap
import org.junit.Assert.assertEquals
import org.junit.Test

/** Airship's in-app resolution event carries how a message was closed: type, display time and, for a button, its id and label. */
class InAppResolutionEventTest {
    /**
     * Throws ClassCastException if the resolution entry is not a JsonMap.
     */
    private fun resolution(event: ResolutionEvent) = event.eventData.get("resolution") as JsonMap

    @Test
    fun aButtonClickNamesTheButton() {
        val event = ResolutionEvent.messageResolution("m1", "app-defined", kh5("button_click", kh5.Button("ok", kh5.Label("OK"))), 2500, null)
        assertEquals("in_app_resolution", event.k())
        assertEquals(mapOf("type" to "button_click", "display_time" to "2.500", "button_id" to "ok", "button_description" to "OK"),
            resolution(event).map)
    }

    @Test
    fun otherResolutionsCarryTheirTypeAndNoNegativeTime() {
        val event = ResolutionEvent.messageResolution("m1", "app-defined", kh5("user_dismissed", null), -4, null)
        assertEquals(mapOf("type" to "user_dismissed", "display_time" to "0.000"), resolution(event).map)
        assertEquals(mapOf("type" to "replaced", "replacement_id" to "m2"), resolution(ResolutionEvent.legacyMessageReplaced("m1", "m2")).map)
    }
}
