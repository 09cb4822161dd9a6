/*
 * Checks the REST repositories built by baseDataModule against a BankServer set to a fixed month.
 * Each test gets its own started server and a fresh Koin application, and both are torn down
 * afterwards. Tests that need a session open one for a customer and store the token in
 * SessionStore before calling a repository. The others run without a token, or call endpoints the
 * server answers without one.
 */
package fr.lantabex.pulsar.base

import fr.lantabex.pulsar.comm.bapi.error.BAPIException
import fr.lantabex.pulsar.sdk.configuration.baseDataModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.Koin
import org.koin.dsl.koinApplication
import stubs.BankServer
import java.time.YearMonth
import fr.lantabex.pulsar.sdk.domain.digitalparameter.DigitalParameterManager
import fr.lantabex.pulsar.sdk.domain.model.SynthesisType
import unnamed.AppConfig
import unnamed.DeliveryStatus
import unnamed.SynthesisBapiRepository
import unnamed.hasShortPromptSchedule
import unnamed.hasStandardPromptSchedule
import unnamed.DqeEmailLookupRepository
import unnamed.SessionStore
import unnamed.UserBapiRepository

/** Requests of the app's REST client, built by the base Koin module, against the bank's server stand-in. */
class BankApiRestTest {

    // The data as it is, its dates unmoved: the test checks them.

    private val server = BankServer(YearMonth.of(2024, 5))
    /**
     * Built in setUp after the server has started, and closed before the server shuts down.
     */
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        server.start()
        koin = koinApplication { modules(baseDataModule) }.koin
    }

    @After
    fun tearDown() {
        koin.close()
        server.shutdown()
    }

    @Test
    fun readsTheUserOfTheSession() {
        // openSession returns a token for customer C001. Storing it in SessionStore lets the
        // repository's requests pass as that customer.
        koin.get<SessionStore>().accessToken = server.openSession("C001")

        val user = koin.get<UserBapiRepository>().getUserInfo().blockingGet()

        assertEquals("Camille", user.firstName)
        assertEquals("99999-P0001", user.formatId())
        assertEquals(2024, user.lastConnection?.year)
    }

    @Test
    fun mapsAnErrorAnswerToBapiException() {
        // No token is set, so the server answers 401. runCatching keeps the thrown exception so
        // that its fields can be checked.
        val error = runCatching { koin.get<UserBapiRepository>().getUserInfo().blockingGet() }.exceptionOrNull()

        // The cast fails the test if nothing was thrown or another type was thrown. It also
        // smart-casts error for the reads below.
        error as BAPIException
        assertEquals(401, error.statusCode)
        assertEquals("UNAUTHORIZED", error.code)
        assertEquals("Votre session a expiré, veuillez vous reconnecter.", error.message)
    }

    @Test
    fun decidesTheSynthesisFromACompleteOrPartialAnswer() {
        val repository = koin.get<SynthesisBapiRepository>()
        val config = koin.get<AppConfig>()

        koin.get<SessionStore>().accessToken = server.openSession("C001")
        // The result also changes AppConfig. A complete answer for C001 gives true and AUGMENTED,
        // while the partial answer for C002 gives false and DEGRADED.
        assertTrue(repository.checkSynthesis("12345678").blockingGet())
        assertEquals(SynthesisType.AUGMENTED, config.settings().accountConfiguration.synthesisType)

        koin.get<SessionStore>().accessToken = server.openSession("C002")
        assertFalse(repository.checkSynthesis("87654321").blockingGet())
        assertEquals(SynthesisType.DEGRADED, config.settings().accountConfiguration.synthesisType)
    }

    @Test
    fun appliesTheDigitalParameters() {
        val config = koin.get<AppConfig>()
        // Koin fills the first three arguments by type. The same AppConfig is passed in so that
        // the effect of load() can be read from it.
        val manager = DigitalParameterManager(koin.get(), koin.get(), koin.get(), config, "pulsar")
        assertTrue(config.hasStandardPromptSchedule())
        assertFalse(config.hasShortPromptSchedule())

        manager.load().blockingAwait()

        assertFalse(config.hasStandardPromptSchedule())
        assertTrue(config.hasShortPromptSchedule())
    }

    @Test
    fun checksAnEmailAddress() {
        val repository = DqeEmailLookupRepository(koin.get(), koin.get(), koin.get())

        // Each lookup maps to a DeliveryStatus: a valid address, a syntax error, a blacklisted
        // domain and an unknown domain.
        assertEquals(DeliveryStatus.VALID, repository.lookupEmail("camille.martin@lantabex.fr").blockingGet())
        assertEquals(DeliveryStatus.SYNTAX_ERROR, repository.lookupEmail("camille.martin@").blockingGet())
        assertEquals(DeliveryStatus.DOMAIN_BLACKLIST, repository.lookupEmail("x@yopmail.com").blockingGet())
        assertEquals(DeliveryStatus.DOMAIN_UNKNOWN, repository.lookupEmail("x@nowhere.test").blockingGet())
    }
}
