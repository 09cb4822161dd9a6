/*
 * Robolectric tests drive the settings list and the advanced banking screen against a stub bank
 * server that runs for the whole class. Before each test, setUp adds a Koin module reporting
 * SecurPass as activated and enrolled, empties the resource cache, marks the session authenticated
 * and stores an access token from the server's "C001" session. Each test starts real activities,
 * waits with idleUntil for asynchronous results to reach the main looper, then finds rows through
 * the adapter's models and clicks their views. tearDown stops Koin after every test.
 */
package fr.lantabex.pulsar.settings

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import fr.lantabex.pulsar.settings.ui.accounts.AdvancedBankingActivity
import fr.lantabex.pulsar.settings.ui.main.SettingsActivity
import io.reactivex.Single
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.BankServer
import unnamed.AppConfig
import unnamed.BaseItem
import unnamed.EntryAdapter
import unnamed.R
import unnamed.ResourceStore
import unnamed.SecurPassSource
import unnamed.SecurPassState
import unnamed.SessionStore
import unnamed.SettingActionEntry
import unnamed.SettingType
import unnamed.SettingsPreferences
import unnamed.ToggleEntry
import unnamed.UserFunctionalPrefsUseCase

/** The settings: the list, a device setting changed there, and the advanced banking turned on. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /**
     * One server serves every test in the class: it starts before the first test and shuts down
     * after the last.
     */
    companion object {
        private val server = BankServer()

        @JvmStatic
        @BeforeClass
        fun startServer() = server.start()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.shutdown()
    }

    /**
     * A getter, not a stored value, so each access reads whatever global context exists at that
     * moment rather than one captured before an earlier test's stopKoin.
     */
    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() {
        // SecurPass is activated on this device (the SecurPass feature gives this state).
        loadKoinModules(module {
            // The resetCache argument is ignored, so every status request gets the same activated
            // and enrolled state.
            single<SecurPassSource> {
                object : SecurPassSource {
                    override fun getStatus(resetCache: Boolean) = Single.just(SecurPassState(isActivated = true, isEnrolled = true))
                    override fun getSource() = "device"
                }
            }
        })
        // The predicate accepts every entry, so the whole store is emptied and no cached data
        // carries into the test.
        koin.get<ResourceStore>().evictWhere { true }
        koin.get<AppConfig>().session.authenticated = true
        koin.get<SessionStore>().accessToken = server.openSession("C001")
    }

    @After
    fun tearDown() {
        // Stopping Koin here means the next test's setUp works on a new context rather than on the
        // modules this test loaded.
        stopKoin()
    }

    /**
     * Polls every 20 ms, running all queued main-looper tasks each time, and gives up after 5 s.
     * It never fails by itself: a condition that stays false just ends the loop after about 250
     * rounds, and the assertion that follows reports the failure.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Returns the model behind each adapter item. The casts throw if the list's adapter or items
     * are of another type.
     */
    private fun rows(activity: Activity): List<Any?> =
        (activity.requireViewById<RecyclerView>(R.id.settings_list).adapter as EntryAdapter<*>).items.map { (it as BaseItem<*>).model }

    private fun tapRow(activity: Activity, which: (Any?) -> Boolean): android.view.View {
        val list = activity.requireViewById<RecyclerView>(R.id.settings_list)
        // Measuring and laying out at 1080 by 6000 pixels makes the RecyclerView bind view
        // holders. Without it, findViewHolderForAdapterPosition returns null. A missing row (index
        // -1) or one laid out below 6000 pixels also gives null, so the !! throws.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 6000)
        return list.findViewHolderForAdapterPosition(rows(activity).indexOfFirst(which))!!.itemView
    }

    @Test
    fun theSettingsListChangesTheDeviceSettingsAndOpensTheAdvancedBanking() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        idleUntil { rows(settings).isNotEmpty() }
        // Haptic feedback must start out checked so the click below can be seen to turn it off.
        assertTrue(rows(settings).any { it is ToggleEntry && it.type == SettingType.HAPTIC_FEEDBACK && it.isChecked })

        tapRow(settings) { it is ToggleEntry && it.type == SettingType.HAPTIC_FEEDBACK }
            .requireViewById<SwitchCompat>(R.id.setting_switch).performClick()
        assertFalse(koin.get<SettingsPreferences>().isHapticFeedbackEnabled)

        tapRow(settings) { it is SettingActionEntry && it.type == SettingType.ADVANCED_BANKING }.performClick()
        // Robolectric records the intent given to startActivity without launching that activity,
        // so only its target class is checked.
        val next = shadowOf(settings).nextStartedActivity
        assertEquals(AdvancedBankingActivity::class.java.name, next.component?.className)
    }

    @Test
    fun theAdvancedBankingWaitsForTheAccountsThenIsOn() {
        val activity = Robolectric.buildActivity(AdvancedBankingActivity::class.java).setup().get()
        val switch = activity.requireViewById<SwitchCompat>(R.id.advanced_banking_switch)
        val status = activity.requireViewById<TextView>(R.id.advanced_banking_status)
        // The switch stays disabled until the screen has loaded its state; clicking earlier would
        // be ignored.
        idleUntil { switch.isEnabled }
        assertEquals(activity.getString(R.string.advanced_banking_deactivated), status.text.toString())

        // The accounts are not synchronized yet: turning it on asks for their synchronization.
        switch.performClick()
        idleUntil { status.text.toString() == activity.getString(R.string.advanced_banking_in_progress) }
        assertEquals(activity.getString(R.string.advanced_banking_in_progress), status.text.toString())
        // The in-progress status alone must not save the user's choice.
        assertFalse(koin.get<UserFunctionalPrefsUseCase>().isEnabledByUser().blockingGet())

        // Once they are synchronized, turning it on saves the user's choice.
        val again = Robolectric.buildActivity(AdvancedBankingActivity::class.java).setup().get()
        val againSwitch = again.requireViewById<SwitchCompat>(R.id.advanced_banking_switch)
        idleUntil { againSwitch.isEnabled }
        againSwitch.performClick()
        // Saving is asynchronous, so the test polls the use case until it reports the choice.
        idleUntil { koin.get<UserFunctionalPrefsUseCase>().isEnabledByUser().blockingGet() }
        assertTrue(koin.get<UserFunctionalPrefsUseCase>().isEnabledByUser().blockingGet())
    }
}
