package fr.lantabex.pulsar.compose.ui

import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The PIN pad's rules. Composing the pad itself needs Skia's native runtime here (every layout
 * node makes a Skia paint), which is not served for this host, so the pad's digits and a key's
 * press action are checked on their own.
 */
class PinKeypadTest {

    @Test
    fun keysHoldEachDigitOnceForTwoRowsOfFive() {
        val digits = PinKeypad.getDigits().map { it as Int }
        assertEquals((0..9).toList(), digits.sorted())
        assertEquals(0, digits.size % 5)
    }

    @Test
    fun aKeyTypesItsDigitUntilEightDigitsAreTyped() {
        val typed = mutableListOf<Int>()
        KeyPressAction("1234567", { key: Int -> typed += key }, 7).invoke()
        KeyPressAction("12345678", { key: Int -> typed += key }, 3).invoke()
        assertEquals(listOf(7), typed)
    }
}
