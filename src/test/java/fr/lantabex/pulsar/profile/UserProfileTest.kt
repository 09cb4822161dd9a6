/*
 * Exercises the profile screens under Robolectric against a BankServer shared by the class. The
 * tests cover the contact list, the e-mail and mobile change screens with their validation
 * messages, the error state, the routes to the privacy centre and the newsletters, the minor's
 * path to help, and the tax-residence certification. Each test begins logged in as C001 through
 * logIn, and a test can call it again to go on as C002. openProfile, rows and tapRow open, read
 * and click the profile list, while idleUntil runs the main looper as asynchronous loads finish.
 * Koin is stopped after each test.
 */
package fr.lantabex.pulsar.profile

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fr.lantabex.pulsar.profile.ui.help.HelpActivity
import fr.lantabex.pulsar.profile.ui.interstitial.InterstitialActivity
import fr.lantabex.pulsar.profile.ui.main.UserProfileActivity
import fr.lantabex.pulsar.profile.ui.media.email.main.EmailUpdateActivity
import fr.lantabex.pulsar.profile.ui.media.mobile.main.MobileUpdateActivity
import fr.lantabex.pulsar.profile.ui.model.Email
import fr.lantabex.pulsar.profile.ui.model.MobilePhone
import fr.lantabex.pulsar.profile.ui.model.UpdateEaiStatus
import fr.lantabex.pulsar.profile.ui.privacycenter.PrivacyCenterActivity
import fr.lantabex.pulsar.profile.ui.newsletters.NewslettersActivity
import fr.lantabex.pulsar.ui.widget.state.StateLayout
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
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.BankServer
import unnamed.AddressEntry
import unnamed.AppConfig
import unnamed.BaseItem
import unnamed.EmailEntry
import unnamed.EntryAdapter
import unnamed.MobilePhoneEntry
import unnamed.PrivacyCenterEntry
import unnamed.ProfileMediaManager
import unnamed.R
import unnamed.ResourceStore
import unnamed.SessionStore

/** The user's contact details: the profile screen lists them from the bank, and the e-mail is changed there. */
@RunWith(RobolectricTestRunner::class)
class UserProfileTest {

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
     * A getter, so every use asks GlobalContext for the context that is current at that moment.
     */
    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() {
        logIn("C001")
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Marks the session authenticated and installs a token the server issues for customerId.
     * Called again mid-test, it switches customers within the same Koin context, and every manager
     * fetched afterwards answers for the new customer.
     */
    private fun logIn(customerId: String) {
        // A new session: nothing read in the former one is kept.
        koin.get<ResourceStore>().evictWhere { true }
        koin.get<AppConfig>().session.authenticated = true
        koin.get<SessionStore>().accessToken = server.openSession(customerId)
    }

    /**
     * Polls done for up to about five seconds, sleeping 20 ms and then idling the main looper in
     * each round. It does not fail on timeout; the assertion that follows does.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Maps each adapter item to its model, which is what the tests filter on (EmailEntry,
     * MobilePhoneEntry and so on). The casts fail the test if the list has another adapter type or
     * item type.
     */
    private fun rows(activity: Activity): List<Any?> {
        val adapter = activity.requireViewById<RecyclerView>(R.id.user_profile_list).adapter as EntryAdapter<*>
        return adapter.items.map { (it as BaseItem<*>).model }
    }

    private fun openProfile(): UserProfileActivity {
        val activity = Robolectric.buildActivity(UserProfileActivity::class.java).setup().get()
        // Either condition ends the wait, so a list that is shown while still empty returns with
        // no rows.
        idleUntil { rows(activity).isNotEmpty() || activity.requireViewById<RecyclerView>(R.id.user_profile_list).isShown }
        return activity
    }

    @Test
    fun listsTheContactDetailsAndChangesTheEmail() {
        val profile = openProfile()
        val rows = rows(profile)
        // single() also checks that there is exactly one e-mail row. The entry is kept so that
        // tapRow can find its row again by identity.
        val email = rows.filterIsInstance<EmailEntry>().single()
        assertEquals("camille.martin@lantabex.fr", email.media?.reference)
        assertEquals("+33612345678", rows.filterIsInstance<MobilePhoneEntry>().single().media?.reference)
        assertTrue(rows.any { it is AddressEntry })
        assertTrue(rows.any { it is PrivacyCenterEntry })

        // A tap on the e-mail opens its change, with the current address.
        tapRow(profile) { it === email }
        // Robolectric records started activities instead of launching them. nextStartedActivity
        // takes the recorded intent, so the next screen can be built by hand from it.
        val next = shadowOf(profile).nextStartedActivity
        assertEquals(EmailUpdateActivity::class.java.name, next.component?.className)

        // Built from the recorded intent, so the prefilled input shows that the profile passed the
        // current address along.
        val update = Robolectric.buildActivity(EmailUpdateActivity::class.java, next).setup().get()
        assertEquals("camille.martin@lantabex.fr", update.requireViewById<EditText>(R.id.profile_media_input).text.toString())
        update.requireViewById<EditText>(R.id.profile_media_input).setText("camille@mail.fr")
        update.requireViewById<Button>(R.id.profile_media_save).performClick()
        // Saving is asynchronous, and the screen finishing is the sign that it succeeded.
        idleUntil { update.isFinishing }
        assertTrue(update.isFinishing)

        // Reloading through the manager checks that the new address reached the stored media list,
        // not only the screen.
        val medias = koin.get<ProfileMediaManager>().loadMediaListCached().blockingGet()
        assertEquals("camille@mail.fr", medias.filterIsInstance<Email>().single().reference)
    }

    @Test
    fun anUndeliverableEmailIsNotSaved() {
        // Taken from the bank's list, so the end of the test can compare the e-mail against this
        // unchanged reference.
        val saved = koin.get<ProfileMediaManager>().loadMediaListCached().blockingGet().filterIsInstance<Email>().single()
        koin.get<ProfileMediaManager>().setPrivateMobile(saved)
        // Opened with an empty Intent, after the manager was given the current medium on the line
        // above.
        val update = Robolectric.buildActivity(EmailUpdateActivity::class.java, Intent()).setup().get()
        val validation = update.requireViewById<TextView>(R.id.profile_media_validation)

        // A well-formed address that the save rejects as undeliverable. The message arrives
        // asynchronously, hence the wait.
        update.requireViewById<EditText>(R.id.profile_media_input).setText("camille@unknown-domain.zz")
        update.requireViewById<Button>(R.id.profile_media_save).performClick()
        idleUntil { validation.text.isNotEmpty() }
        assertEquals(update.getString(R.string.profile_media_undeliverable), validation.text.toString())

        // Malformed input replaces the undeliverable message with the format message. Because the
        // field is already non-empty, the wait is on that exact text.
        update.requireViewById<EditText>(R.id.profile_media_input).setText("not an address")
        update.requireViewById<Button>(R.id.profile_media_save).performClick()
        idleUntil { validation.text.toString() == update.getString(R.string.profile_media_invalid_format) }
        assertEquals(update.getString(R.string.profile_media_invalid_format), validation.text.toString())
        // Neither attempt may close the screen or change the stored e-mail.
        assertFalse(update.isFinishing)
        val medias = koin.get<ProfileMediaManager>().loadMediaListCached().blockingGet()
        assertEquals(saved.reference, medias.filterIsInstance<Email>().single().reference)
    }

    @Test
    fun aMobileNumberMustBeAFrenchMobile() {
        // An empty MobilePhone is set as the current number.
        koin.get<ProfileMediaManager>().setPrivateMobile(MobilePhone())
        val update = Robolectric.buildActivity(
            MobileUpdateActivity::class.java, Intent()
        ).setup().get()
        // A number starting with 01 is not accepted. The assertion follows the click with no wait,
        // so the format message has to be set synchronously.
        update.requireViewById<EditText>(R.id.profile_media_input).setText("01 23 45 67 89")
        update.requireViewById<Button>(R.id.profile_media_save).performClick()

        assertEquals(
            update.getString(R.string.profile_media_invalid_format),
            update.requireViewById<TextView>(R.id.profile_media_validation).text.toString()
        )
    }

    @Test
    fun aMobileNumberChangedTwiceInASessionKeepsTheSecondNumber() {
        // Each round reloads the current mobile and hands it to the manager before opening the
        // screen, so the second change starts from the result of the first.
        val manager = koin.get<ProfileMediaManager>()
        // The second change puts back the number of the bank's data.
        listOf("+33611111111", "+33612345678").forEach { number ->
            manager.setPrivateMobile(manager.loadMediaListCached().blockingGet().filterIsInstance<MobilePhone>().first())
            val update = Robolectric.buildActivity(MobileUpdateActivity::class.java, Intent()).setup().get()
            update.requireViewById<EditText>(R.id.profile_media_input).setText(number)
            update.requireViewById<Button>(R.id.profile_media_save).performClick()
            // Each save must finish before the next round reads the list.
            idleUntil { update.isFinishing }
        }

        val medias = manager.loadMediaListCached().blockingGet()
        // The final number is the second one typed, which is also C001's original number.
        assertEquals("+33612345678", medias.filterIsInstance<MobilePhone>().first().reference)
    }

    @Test
    fun anErrorOfTheBankIsShownInsteadOfTheList() {
        // The server does not know this token, so the profile request fails.
        koin.get<SessionStore>().accessToken = "expired"
        val activity = Robolectric.buildActivity(UserProfileActivity::class.java).setup().get()
        val state = activity.requireViewById<StateLayout>(R.id.user_profile_loader)
        // The wait ends once the state layout shows any text.
        idleUntil { state.stateText.isNotEmpty() }

        // 401 is none of the codes given their own message: the default error.
        assertEquals(
            activity.getString(R.string.defaultErrorTitle) + "\n" + activity.getString(R.string.defaultErrorMessage),
            state.stateText.toString()
        )
        // No rows are shown alongside the error.
        assertTrue(rows(activity).isEmpty())
    }

    @Test
    fun thePrivacyCentreOpensFromTheProfile() {
        val profile = openProfile()
        tapRow(profile) { it is PrivacyCenterEntry }

        val next = shadowOf(profile).nextStartedActivity
        assertEquals(PrivacyCenterActivity::class.java.name, next.component?.className)
        // The privacy centre, built from the recorded intent, must list at least one category; a
        // null adapter counts as zero.
        val privacy = Robolectric.buildActivity(PrivacyCenterActivity::class.java, next).setup().get()
        assertTrue((privacy.requireViewById<RecyclerView>(R.id.privacy_categories_list).adapter?.itemCount ?: 0) > 0)
    }

    /**
     * Lays the list out at 1080 by 4000 so that view holders exist, then clicks the item view of
     * the first row that matches which. When nothing matches, indexOfFirst gives -1, no holder is
     * found and the !! fails.
     */
    private fun tapRow(profile: Activity, which: (Any?) -> Boolean) {
        val list = profile.requireViewById<RecyclerView>(R.id.user_profile_list)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        list.findViewHolderForAdapterPosition(rows(profile).indexOfFirst(which))!!.itemView.performClick()
    }

    @Test
    fun onlyAnAdultChangesTheMobileThemselves() {
        val adult = openProfile()
        tapRow(adult) { it is MobilePhoneEntry }
        // The next screen may start only after asynchronous work, so the wait lasts until an
        // intent is recorded; peek leaves the intent in place for the line below.
        idleUntil { shadowOf(adult).peekNextStartedActivity() != null }
        val update = shadowOf(adult).nextStartedActivity
        assertEquals(MobileUpdateActivity::class.java.name, update.component?.className)
        // The current mobile is passed to the update screen as a string extra.
        assertEquals("+33612345678", update.getStringExtra("PROFILE_MOBILE_PHONE_INFO_USER"))

        // From here the test runs as C002: the profile opened and the row tapped below belong to
        // that customer.
        logIn("C002")
        val minor = openProfile()
        tapRow(minor) { it is MobilePhoneEntry }
        // The minor's interstitials open over the first screen of the session: the help is the next one.
        var next: Intent? = null
        // generateSequence stops at the first null, so each poll drains every intent recorded so
        // far and keeps the first one that is not an InterstitialActivity.
        idleUntil {
            next = generateSequence { shadowOf(minor).nextStartedActivity }
                .firstOrNull { it.component?.className != InterstitialActivity::class.java.name }
            next != null
        }
        val help = next!!
        assertEquals(HelpActivity::class.java.name, help.component?.className)
        // The extra must be present and true; false is the value used when it is absent.
        assertTrue(help.getBooleanExtra("PROFILE_FROM_MAJCO_MOBILE_OP_MOD", false))
    }

    @Test
    fun certifiesTheTaxResidenceOnce() {
        val manager = koin.get<ProfileMediaManager>()
        // The first request posts the certification, and the second in the same session finds it
        // already completed.
        assertEquals(UpdateEaiStatus.EAI_EVENT_POSTED, manager.requestEaiUpdateStatus(true).blockingGet())
        assertEquals(UpdateEaiStatus.EAI_ALREADY_COMPLETED, manager.requestEaiUpdateStatus(true).blockingGet())

        logIn("C002")
        // The same manager instance answers for C002 after the switch, and refuses because that
        // customer is not a French resident.
        assertEquals(UpdateEaiStatus.EAI_IS_NOT_FRENCH_RESIDENT, manager.requestEaiUpdateStatus(true).blockingGet())
    }

    @Test
    fun theMarketingCategoryOfThePrivacyCentreOpensTheNewsletters() {
        val privacy = Robolectric.buildActivity(PrivacyCenterActivity::class.java).setup().get()
        val list = privacy.requireViewById<RecyclerView>(R.id.privacy_categories_list)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        // Clicks the first category, at position 0, once the list has been laid out.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        var next: Intent? = null
        // This is the same draining wait as in the minor test: interstitials are skipped until
        // another screen starts.
        idleUntil {
            next = generateSequence { shadowOf(privacy).nextStartedActivity }
                .firstOrNull { it.component?.className != InterstitialActivity::class.java.name }
            next != null
        }
        // next?. lets a timed-out wait fail as an assertion instead of a null-pointer error.
        assertEquals(NewslettersActivity::class.java.name, next?.component?.className)
    }
}
