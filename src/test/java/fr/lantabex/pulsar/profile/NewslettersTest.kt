/*
 * Drives the newsletters screen under Robolectric against a BankServer shared by the whole class,
 * and checks that the e-mail opt-in, read back through ProfileMediaManager, goes from off to on
 * once its switch is clicked. Before each test, setUp loads a SecurPassSource binding into Koin,
 * empties the ResourceStore, marks the session authenticated and installs a token the server opens
 * for customer C001. The test then waits on the asynchronous list with idleUntil, lays the
 * RecyclerView out so the opt-in row has a view holder, clicks its switch and polls the opt-in.
 * tearDown stops Koin after each test.
 */
package fr.lantabex.pulsar.profile

import android.os.Looper
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import fr.lantabex.pulsar.profile.ui.model.Email
import fr.lantabex.pulsar.profile.ui.newsletters.NewslettersActivity
import io.reactivex.Single
import org.junit.After
import org.junit.AfterClass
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
import unnamed.EmailOptinEntry
import unnamed.EntryAdapter
import unnamed.ProfileMediaManager
import unnamed.R
import unnamed.ResourceStore
import unnamed.SecurPassSource
import unnamed.SecurPassState
import unnamed.SessionStore

/** The e-mail and SMS marketing opt-ins: switching one on is kept by the bank on that medium. */
@RunWith(RobolectricTestRunner::class)
class NewslettersTest {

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
     * A getter rather than a stored value, so each use looks up the Koin context that is current
     * at that moment.
     */
    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() {
        // SecurPass is activated on this device (the SecurPass feature gives this state).
        loadKoinModules(module {
            // The binding answers with the same activated and enrolled state whatever resetCache
            // is, and names "device" as its source.
            single<SecurPassSource> {
                object : SecurPassSource {
                    override fun getStatus(resetCache: Boolean) = Single.just(SecurPassState(isActivated = true, isEnrolled = true))
                    override fun getSource() = "device"
                }
            }
        })
        // The predicate matches every entry, so all cached resources are evicted before the
        // session starts.
        koin.get<ResourceStore>().evictWhere { true }
        koin.get<AppConfig>().session.authenticated = true
        // The token comes from the server for customer C001, whose opt-in must start switched off
        // for the first assertion of the test.
        koin.get<SessionStore>().accessToken = server.openSession("C001")
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Polls done for up to about five seconds. Each round sleeps 20 ms so background work can
     * progress, then runs the tasks queued on the main looper so results reach the views. It
     * returns silently on timeout, which leaves the failure to the caller's next assertion.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Blocks on the cached load of the opt-in media. single() fails the test unless the list holds
     * exactly one Email.
     */
    private fun emailOptin() = koin.get<ProfileMediaManager>().loadOptInMediasCached().blockingGet()
        .filterIsInstance<Email>().single().optIn

    @Test
    fun theEmailOptinIsSwitchedOn() {
        // The opt-in starts off, so the final assertTrue can only pass because of the click.
        assertFalse(emailOptin())
        val activity = Robolectric.buildActivity(NewslettersActivity::class.java).setup().get()
        val list = activity.requireViewById<RecyclerView>(R.id.newsletters_list)
        // The adapter is filled asynchronously after setup(), so the rows are awaited before the
        // opt-in row is looked for.
        idleUntil { (list.adapter as EntryAdapter<*>).items.isNotEmpty() }
        val rows = (list.adapter as EntryAdapter<*>).items.map { (it as BaseItem<*>).model }

        // Robolectric does not lay out the list on its own, and without a layout no view holder is
        // bound; a 1080 by 4000 layout binds the rows that fit, so
        // findViewHolderForAdapterPosition can return the opt-in row.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        // If no EmailOptinEntry row exists, indexOfFirst gives -1, no holder is found, and the !!
        // ends the test with a null-pointer error.
        list.findViewHolderForAdapterPosition(rows.indexOfFirst { it is EmailOptinEntry })!!.itemView
            .requireViewById<SwitchCompat>(R.id.optin_switch).performClick()
        // The save runs asynchronously, so the opt-in is polled until it turns on or five seconds
        // pass.
        idleUntil { emailOptin() }

        assertTrue(emailOptin())
    }
}
