/*
 * Three separate checks on small helpers. ActionRunner must record one run request for each entry
 * of the message's map, in map order and with its value. ProvidedObjectFactory's provider returns
 * what its lambda makes, and on null throws NullPointerException with a fixed message.
 * ComposedTriFunction applies the TriFunction and then passes the result through the Function.
 */
package unnamed

import com.urbanairship.actions.e as ActionRunRequest
import com.urbanairship.json.e as JsonValue
import java.util.function.Function
import org.apache.commons.lang3.function.TriFunction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** Small library pieces: Airship's action runner, Dagger's provider check, commons-lang3's composed TriFunction. */
class LibraryHelpersTest {
    @Test
    fun eachActionOfAMessageRunsWithItsValue() {
        // The requests are emptied first, so the comparison sees only this run's entries.
        ActionRunRequest.getRunRequests().clear()
        // A linkedMapOf keeps insertion order, which the expected list relies on.
        ActionRunner.runActionsFromMessage { linkedMapOf("deep_link_action" to JsonValue("app://home"), "share_action" to JsonValue("hi")) }
        assertEquals(listOf("deep_link_action" to "app://home", "share_action" to "hi"),
            ActionRunRequest.getRunRequests().map { it.actionName to it.value.toString() })
    }

    @Test
    fun aProviderNeverGivesNull() {
        val made = ProvidedObject()
        assertEquals(made, ProvidedObjectFactory.create { made }.get())
        val error = assertThrows(NullPointerException::class.java) { ProvidedObjectFactory.create { null }.get() }
        assertEquals("Cannot return null from a non-@Nullable @Provides method", error.message)
    }

    @Test
    fun aComposedTriFunctionMapsTheResult() {
        val sum = TriFunction<Int, Int, Int, Int> { a, b, c -> a + b + c }
        // 1 + 2 + 3 gives 6, which the Function turns into the string "6".
        assertEquals("6", ComposedTriFunction(sum, Function<Int, String> { it.toString() }).apply(1, 2, 3))
    }
}
