package fr.lantabex.pulsar.base

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import com.google.android.material.bottomnavigation.BottomNavigationView
import fr.lantabex.pulsar.appcommon.ui.extra.ExtraMenuActivity
import com.fasterxml.jackson.databind.node.ObjectNode
import fr.lantabex.pulsar.cards.ui.manage.CardManageActivity
import fr.lantabex.pulsar.coach.CoachTestSupport.click
import fr.lantabex.pulsar.coach.CoachTestSupport.texts
import fr.lantabex.pulsar.coach.ui.main.MainTab
import fr.lantabex.pulsar.contact.ui.main.ContactMainActivity
import fr.lantabex.pulsar.login.AppDriver.awaitStep
import fr.lantabex.pulsar.login.AppDriver.choosePrivateContract
import fr.lantabex.pulsar.login.AppDriver.identify
import fr.lantabex.pulsar.login.AppDriver.launch
import fr.lantabex.pulsar.login.AppDriver.typePassword
import fr.lantabex.pulsar.login.AppDriver.waitUntil
import fr.lantabex.pulsar.login.ui.login.securpass.SecurPassFragment
import fr.lantabex.pulsar.login.ui.onboarding.OnBoardingActivity
import fr.lantabex.pulsar.profile.ui.main.UserProfileActivity
import fr.lantabex.pulsar.sdk.ui.comingsoon.ComingSoonActivity
import fr.lantabex.pulsar.transfer.ui.main.TransferMainActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.BankServer
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import unnamed.AppConfig
import unnamed.DeepLinkRouter
import unnamed.DeepLinkType
import unnamed.Environment
import unnamed.FeatureModuleConfig
import unnamed.PageTarget
import unnamed.R

/** Opening screens: by PageTarget and by deep link, from the bottom navigation and from the extra menu. */
@RunWith(RobolectricTestRunner::class)
class NavigationTest {

    companion object {
        private val server = BankServer()

        // Started before the Application, whose Koin reads the server's address.
        @JvmStatic
        @BeforeClass
        fun startServer() = server.start()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.shutdown()
    }

    private val insurance get() = server.data.path("digitalParameters").first { it.path("name").asText() == "Insurance/InsuranceEnabled" } as ObjectNode

    // A device has an id, which the log-in sends.
    @Before
    fun setUp() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
    }

    @After
    fun tearDown() {
        insurance.put("value", "true")
        stopKoin()
    }

    private val koin get() = GlobalContext.get()

    private fun activity() = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /** A configuration whose feature module opens these targets with the coming-soon screen. */
    private fun configOpening(vararg targets: PageTarget) = AppConfig(
        koin.get<Environment>(),
        modules = listOf(FeatureModuleConfig("test", emptyMap(), targets.associateWith { ComingSoonActivity::class.java }, emptyMap()))
    )

    @Test
    fun routesAPageTargetToItsActivity() {
        val activity = activity()

        koin.get<AppConfig>().navigate(activity, PageTarget.COMING_SOON)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ComingSoonActivity::class.java.name, intent.component?.className)
        assertEquals(PageTarget.COMING_SOON, intent.getSerializableExtra("EXTRA_NAVIGATION_KEY"))

        koin.get<AppConfig>().navigate(activity, PageTarget.DEV_LOGS)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun opensTheScreenOfADeepLink() {
        val activity = activity()
        val config = configOpening(PageTarget.PROFILE_MAIN)
        var fellBack = false

        DeepLinkRouter().handle(config, activity, "profile", mapOf("typecode" to "EMAIL")) { fellBack = true }
        val intent = shadowOf(activity).nextStartedActivity
        assertFalse(fellBack)
        assertEquals(PageTarget.PROFILE_MAIN, intent.getSerializableExtra("EXTRA_NAVIGATION_KEY"))
        assertEquals("EMAIL", DeepLinkType.getParam(intent, "typecode"))

        DeepLinkRouter().handle(config, activity, "profile", mapOf("typecode" to "PHONE")) { fellBack = true }
        assertTrue(fellBack)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    /** Starts the activity that [from] asks for (once it does), as Android would. */
    private fun next(from: Activity): Activity {
        var intent: Intent? = null
        waitUntil { shadowOf(from).nextStartedActivity?.also { intent = it } != null }
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent!!.component!!.className) as Class<Activity>, intent).setup().get()
    }

    @Test
    fun bottomNavigationLeadsFromTheOverviewToTransfersContactAndTheExtraMenu() {
        // This customer's bank turns the insurance entry off.
        insurance.put("value", "false")
        // Its waiting interstitials are answered, so that none comes in front of the screens.
        (server.data.path("profiles").first { it.path("customerId").asText() == "C002" } as ObjectNode).withArray("interstitials").forEach { (it as ObjectNode).put("answer", true) }
        val login = launch()
        identify(login, "87654321")
        choosePrivateContract()
        typePassword(login, "246810")

        var screen = next(login)
        assertEquals("fr.lantabex.pulsar.accounts.ui.synthesis.SynthesisActivity", screen.javaClass.name)
        val items = screen.requireViewById<BottomNavigationView>(R.id.bottomNavigation).menu.children.map { it.title.toString() }
        assertEquals(listOf("Comptes", "Virements", "Contact", "Plus"), items.toList())

        // Each item opens its screen, which shows the bar with that item checked; Accounts brings the overview back.
        listOf(
            R.id.navigationTransfer to TransferMainActivity::class.java.name,
            R.id.navigationContact to ContactMainActivity::class.java.name,
            R.id.navigationExtraMenu to ExtraMenuActivity::class.java.name,
            R.id.defaultNavigationItem to screen.javaClass.name
        ).forEach { (item, target) ->
            screen.requireViewById<View>(item).performClick()
            // An open screen of the navigation is brought back, not stacked again.
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, shadowOf(screen).peekNextStartedActivity().flags and Intent.FLAG_ACTIVITY_CLEAR_TOP)
            screen = next(screen)
            assertEquals(target, screen.javaClass.name)
            assertTrue(screen.requireViewById<BottomNavigationView>(R.id.bottomNavigation).menu.findItem(item).isChecked)
            if (screen is ExtraMenuActivity) {
                assertFalse("Assurances" in menuTitles(screen))
                assertTrue("Documents" in menuTitles(screen))
            }
        }
    }

    /** The titles of the extra menu's entries, once loaded. */
    private fun menuTitles(menu: Activity): List<String> {
        val entries = menu.requireViewById<ViewGroup>(R.id.extraMenuEntries)
        waitUntil { entries.childCount > 0 }
        return (0 until entries.childCount).map { entries.getChildAt(it).requireViewById<TextView>(R.id.extraMenuEntryTitle).text.toString() }
    }

    /** Logs 12345678 in from the launcher, its SecurPass push validated, up to the extra menu. */
    private fun extraMenuOf12345678(): Activity {
        val login = launch()
        identify(login, "12345678")
        typePassword(login, "123456")
        assertTrue(server.validatePush(login.awaitStep<SecurPassFragment>().requireArguments().getString("TRANSACTION_ID")!!))
        // The SecurPass prompts of the log-in, each answered "later", lead to the overview.
        var screen = next(login)
        while (screen is OnBoardingActivity) {
            val prompts = screen
            waitUntil { prompts.isFinishing || prompts.supportFragmentManager.findFragmentById(R.id.fragment_container) != null }
            if (!prompts.isFinishing) prompts.onBackPressedDispatcher.onBackPressed()
            waitUntil { prompts.isFinishing }
            screen = next(prompts)
        }
        screen.requireViewById<View>(R.id.navigationExtraMenu).performClick()
        return next(screen)
    }

    @Test
    fun extraMenuListsWhatTheBankOffersAndOpensTheCardsAndTheProfile() {
        val menu = extraMenuOf12345678()

        // The digital parameters turn on all the entries of a private customer's bank but the professional documents.
        assertEquals(
            listOf("Coach", "Moyens de paiement", "Assurances", "Souscrire", "Demandes", "Documents", "Paramètres", "Planète Parrainage", "VeryPop"),
            menuTitles(menu)
        )
        // Camille Martin's legal situation is "0" and the profile feature is on: no transaction disclaimer.
        assertEquals(View.GONE, menu.requireViewById<TextView>(R.id.extraMenuDisclaimer).visibility)

        val name = menu.requireViewById<TextView>(R.id.extraMenuSubscriber)
        assertEquals("Camille Martin", name.text.toString())
        name.performClick()
        assertEquals(UserProfileActivity::class.java.name, shadowOf(menu).nextStartedActivity.component?.className)

        val entries = menu.requireViewById<ViewGroup>(R.id.extraMenuEntries)
        entries.getChildAt(1).performClick()
        val cards = next(menu)
        assertEquals(CardManageActivity::class.java.name, cards.javaClass.name)
    }

    @Test
    fun theCoachOpensOnTheCurrentMonthWithTheCustomersOperations() {
        val menu = extraMenuOf12345678()
        menuTitles(menu)
        menu.requireViewById<ViewGroup>(R.id.extraMenuEntries).getChildAt(0).performClick()
        val hub = next(menu)
        val topCategories = hub.getString(MainTab.TOP_CATEGORIES.title)
        waitUntil { topCategories in texts(hub) }
        click(hub, topCategories)

        // The stand-in moves the data's last month, May 2024, to the current month, which the coach
        // opens on up to today: its expenses of the 4th (food), 10th (leisure) and 20th (transport).
        val today = LocalDate.now()
        val month = today.format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.FRENCH)).replaceFirstChar { it.uppercase() }
        val expenses = listOf(4 to "Alimentation", 10 to "Loisirs", 20 to "Transports")
        val expected = expenses.filter { it.first <= today.dayOfMonth }.map { it.second }
        val categories = next(hub)
        waitUntil { month in texts(categories) && (expected + "Aucune opération sur cette période.").any { it in texts(categories) } }
        val shown = texts(categories)
        assertEquals(shown.toString(), expected.ifEmpty { listOf("Aucune opération sur cette période.") }.toSet(), shown.filter { text -> expenses.any { it.second == text } || text.startsWith("Aucune") }.toSet())
    }
}
