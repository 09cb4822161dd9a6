package fr.lantabex.pulsar.coach

import com.fasterxml.jackson.databind.JsonNode
import fr.lantabex.pulsar.coach.CoachTestSupport.click
import fr.lantabex.pulsar.coach.CoachTestSupport.logIn
import fr.lantabex.pulsar.coach.CoachTestSupport.next
import fr.lantabex.pulsar.coach.CoachTestSupport.start
import fr.lantabex.pulsar.coach.CoachTestSupport.texts
import fr.lantabex.pulsar.coach.CoachTestSupport.toggle
import fr.lantabex.pulsar.coach.CoachTestSupport.waitUntil
import fr.lantabex.pulsar.coach.ui.notifications.detail.CoachNotificationsDetailActivity
import fr.lantabex.pulsar.coach.ui.notifications.main.CoachNotificationsActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.BankServer
import unnamed.SessionStore
import unnamed.TransferStrings

/** The coach's alerts, against the server stand-in (customer C001). */
@RunWith(RobolectricTestRunner::class)
class CoachAlertsTest {

    companion object {
        private val server = BankServer()

        @JvmStatic
        @BeforeClass
        fun startServer() = server.start()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.shutdown()
    }

    @After
    fun tearDown() = stopKoin()

    /** A channel of an alert of C001, as the server keeps it. */
    private fun channel(code: String, channel: String): JsonNode =
        server.data.path("coach").path("alerts").path("C001").first { it.path("code").asText() == code }
            .path("channels").first { it.path("channel").asText() == channel }

    @Test
    fun anAlertsDetailSwitchesAChannelOn() {
        logIn(server)
        val alerts = start(CoachNotificationsActivity::class.java).get()
        waitUntil { "Salaire" in texts(alerts) }
        println("ALERTS " + texts(alerts))

        click(alerts, "Salaire")
        val detail = next(alerts, CoachNotificationsDetailActivity::class.java)
        waitUntil { "E-mail" in texts(detail) }
        println("ALERT " + texts(detail))
        toggle(detail, "E-mail")
        waitUntil { channel("SALARY", "EMAIL").path("subscribed").asBoolean() }
    }

    @Test
    fun theAlertsListShowsAnErrorWhenTheServerRefuses() {
        logIn(server)
        GlobalContext.get().get<SessionStore>().accessToken = "expired"
        val alerts = start(CoachNotificationsActivity::class.java).get()

        waitUntil { alerts.getString(TransferStrings.defaultErrorTitle) in texts(alerts) }
        assertFalse("Salaire" in texts(alerts))
    }
}
