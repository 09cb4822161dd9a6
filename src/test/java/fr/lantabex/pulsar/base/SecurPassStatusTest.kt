/*
 * Checks how SecurPassStatusRepository, built by baseDataModule, turns the state of a
 * SecurPassSource into statuses and when it keeps them. The source is a local object whose answer
 * the tests swap through `state` and whose real reads `reads` counts. Each test sets the state and
 * the access token, then reads the repository's streams; tearDown closes the Koin built for each
 * instance.
 */
package fr.lantabex.pulsar.base

import fr.lantabex.pulsar.sdk.configuration.baseDataModule
import fr.lantabex.pulsar.sdk.domain.model.securpass.SecurPassEnrolmentStatus
import io.reactivex.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.Koin
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import unnamed.EnrolmentAvailability
import unnamed.InbandStatus
import unnamed.SecurPassSource
import unnamed.SecurPassState
import unnamed.SecurPassStatusRepository
import unnamed.SessionStore

/** The SecurPass status the app reads (web pages, cards, profile): derived from the SecurPass state, kept while connected. */
class SecurPassStatusTest {

    /**
     * Counts subscriptions to the source's answer, so it shows how often the repository really
     * asked, not how often a test read.
     */
    private var reads = 0
    private var state: Single<SecurPassState> = Single.just(SecurPassState(isEnrolled = true))
    private val source = object : SecurPassSource {
        // `state` is read on each call, so reassigning it in a test changes every later answer.
        override fun getStatus(resetCache: Boolean): Single<SecurPassState> = state.doOnSubscribe { reads++ }
        override fun getSource() = "device"
    }
    /**
     * An own Koin application rather than the global one, so each test instance gets a fresh
     * repository with no kept status.
     */
    private val koin: Koin = koinApplication {
        modules(baseDataModule, module { single<SecurPassSource> { source } })
    }.koin
    private val repository: SecurPassStatusRepository = koin.get()

    @After
    fun tearDown() {
        koin.close()
    }

    @Test
    fun keepsTheStatusWhileConnectedAndReadsItEachTimeOtherwise() {
        // With no access token, nothing is kept: two reads make two subscriptions. An enrolled but
        // not activated state gives OUTBAND.
        assertEquals(InbandStatus.OUTBAND, repository.statusStream.blockingGet())
        assertEquals(InbandStatus.OUTBAND, repository.statusStream.blockingGet())
        assertEquals(2, reads)

        // With a token, the first read is kept: the second read still gives INBAND though the
        // state is now empty, and `reads` only goes from 2 to 3.
        koin.get<SessionStore>().accessToken = "token"
        state = Single.just(SecurPassState(isEnrolled = true, isActivated = true))
        assertEquals(InbandStatus.INBAND, repository.statusStream.blockingGet())
        state = Single.just(SecurPassState())
        assertEquals(InbandStatus.INBAND, repository.statusStream.blockingGet())
        assertEquals(3, reads)

        // Dropping the caches makes the next read use the empty state, which gives OTHER.
        repository.clearCaches()
        assertEquals(InbandStatus.OTHER, repository.statusStream.blockingGet())
    }

    @Test
    fun anUnreadableStateGivesTheFallbacks() {
        // The token is set too, so a failure would be kept if failures were cached.
        state = Single.error(IllegalStateException("SecurPass SDK not ready"))
        koin.get<SessionStore>().accessToken = "token"

        assertEquals(InbandStatus.OTHER, repository.statusStream.blockingGet())
        assertEquals(SecurPassEnrolmentStatus.Unknown, repository.fullStatus.blockingGet())
        assertEquals(EnrolmentAvailability.NOT_AVAILABLE, repository.reEnrolmentStatus.blockingGet())

        // A failure is not kept: the next read tries again.
        state = Single.just(SecurPassState(isEnrolled = true, isActivated = true))
        // Enrolled and activated gives Enrolled(locally = true).
        assertEquals(SecurPassEnrolmentStatus.Enrolled(locally = true), repository.fullStatus.blockingGet())
    }
}
