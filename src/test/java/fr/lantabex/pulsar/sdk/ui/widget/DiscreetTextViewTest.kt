/*
 * Checks that a DiscreetTextView follows DiscreetModeManager's isDiscreetModeEnabled while it is
 * in an activity's content, and stops following it once the content is replaced. The manager comes
 * from the global Koin context, which is stopped after each test. Blurring is read right after
 * each change of the flag, with no waiting.
 */
package fr.lantabex.pulsar.sdk.ui.widget

import androidx.appcompat.app.AppCompatActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.DiscreetModeManager

/** Amounts shown in a DiscreetTextView are blurred while discreet mode is on. */
@RunWith(RobolectricTestRunner::class)
class DiscreetTextViewTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun amountIsBlurredWhileDiscreetModeIsOn() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val manager: DiscreetModeManager = GlobalContext.get().get()
        // The view is attached through setContentView before the flag changes, and the mode starts
        // off.
        val amount = DiscreetTextView(activity).apply { text = "1 234,56 €" }
        activity.setContentView(amount)

        assertFalse(amount.isBlurred)
        manager.isDiscreetModeEnabled = true
        assertTrue(amount.isBlurred)
        manager.isDiscreetModeEnabled = false
        assertFalse(amount.isBlurred)
    }

    @Test
    fun detachedViewNoLongerFollowsTheMode() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val manager: DiscreetModeManager = GlobalContext.get().get()
        val amount = DiscreetTextView(activity)
        activity.setContentView(amount)
        // Replacing the content detaches the amount view, so enabling the mode afterwards must
        // leave it unblurred.
        activity.setContentView(android.view.View(activity))

        manager.isDiscreetModeEnabled = true
        assertFalse(amount.isBlurred)
    }
}
