package unnamed

import android.app.Activity
import android.content.Intent
import com.fasterxml.jackson.core.type.TypeReference
import fr.lantabex.pulsar.comm.bapi.model.consent.ConsentNoticeBapi
import fr.lantabex.pulsar.comm.bapi.model.consent.ConsentNoticesBapi
import fr.lantabex.pulsar.comm.bapi.model.consent.ConsentStatus
import fr.lantabex.pulsar.comm.bapi.model.consent.ConsentType
import fr.lantabex.pulsar.comm.bapi.model.interstitial.notifications.InterstitialAcknowledgementBapi
import fr.lantabex.pulsar.comm.bapi.model.interstitial.notifications.InterstitialNotificationBapi
import fr.lantabex.pulsar.comm.bapi.model.interstitial.notifications.InterstitialNotificationsBapi
import fr.lantabex.pulsar.profile.ui.interstitial.InterstitialActivity
import fr.lantabex.pulsar.sdk.domain.model.UserInfo
import fr.lantabex.pulsar.sdk.ui.BaseActivity
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import timber.log.Timber

/** An interstitial waiting for the user: its kind, the id its answer is acknowledged with, and its data. */
data class PendingInterstitial(
    val type: InterstitialType,
    val ackId: String?,
    val data: Map<String, String>
) {
    constructor(notification: InterstitialNotificationBapi, type: InterstitialType) : this(
        type,
        notification.interstitial?.identification?.interstitialId?.id,
        notification.interstitial?.suppliedDatas.orEmpty()
            .mapNotNull { it.suppliedData }
            .filter { it.suppliedName != null && it.value != null }
            .associate { it.suppliedName!! to it.value!! }
    )
}

/** The interstitials of the bank API, their answers, and the payment data consent they may ask for. */
class InterstitialRepository(
    cacheManager: ResourceStore,
    router: Router,
    dataSource: DataSource,
    private val userRepository: UserBapiRepository
) : RestRepository<RestStatusHolder>(cacheManager, router, dataSource) {

    /** The interstitials waiting for the user, by priority. */
    fun getInterstitials(): Single<List<InterstitialNotificationBapi>> = restClient.getResource(
        urlProvider.resolve(ResourceType.INTERSTITIAL_NOTIFICATIONS),
        object : TypeReference<InterstitialNotificationsBapi>() {},
        null,
        emptyList()
    ).map { answer -> answer.items.sortedBy { it.interstitial?.settings?.interstitialPriority ?: Int.MAX_VALUE } }

    /** Answers the interstitial of that acknowledgement id. */
    fun acknowledge(ackId: String, accepted: Boolean): Completable = restClient.postResource(
        urlProvider.resolve(ResourceType.INTERSTITIAL_ACKNOWLEDGEMENT, ackId),
        InterstitialAcknowledgementBapi(accepted),
        null,
        emptyList()
    )

    /** The user's consent of that type, or null when they never answered it. */
    fun getConsent(type: ConsentType): Single<ConsentStatus> = userRepository.loadUserData().flatMap { user ->
        restClient.getResource(
            urlProvider.resolve(ResourceType.PERSON_CONSENTS, user.bankCode, user.personId),
            object : TypeReference<ConsentNoticesBapi>() {},
            null,
            emptyList()
        )
    }.map { answer ->
        val status = answer.items.orEmpty().firstOrNull { it.consentType == type.type }?.consentStatus
        ConsentStatus.values().firstOrNull { it.status == status } ?: ConsentStatus.NO_RESPONSE
    }

    /** Saves the user's answer to the consent of that type. */
    fun updateConsent(type: ConsentType, status: ConsentStatus): Completable =
        userRepository.loadUserData().flatMapCompletable { user: UserInfo ->
            restClient.postResource(
                urlProvider.resolve(ResourceType.PERSON_CONSENTS, user.bankCode, user.personId),
                ConsentNoticeBapi(type.type, status.status, null),
                null,
                emptyList()
            )
        }
}

/**
 * The interstitials shown after log-in. When the first screen of a new session shows, it asks the
 * bank which interstitials wait for the user and, when some are of a kind the app shows, opens
 * their host screen (InterstitialActivity) over it. The host shows them one after the other:
 * [dismiss] ends the current one.
 */
class InterstitialManager(
    private val repository: InterstitialRepository,
    private val sessionStore: SessionStore,
    private val scheduler: Scheduler
) : ActivityLifecycleListener {

    private val pending = ArrayDeque<PendingInterstitial>()
    private var checkedToken: String? = null
    private var request: Disposable? = null

    /** Told when the current interstitial ends, so that the host shows the next one. */
    var onDismissed: (() -> Unit)? = null

    override fun onActivityResumed(activity: Activity) {
        val token = sessionStore.accessToken ?: return
        if (activity !is BaseActivity || !activity.requiresAuthentication() || activity is InterstitialActivity) return
        if (token == checkedToken) return
        checkedToken = token
        request?.dispose()
        request = repository.getInterstitials()
            .subscribeOn(scheduler.io())
            .observeOn(scheduler.mainThread())
            .subscribe({ notifications ->
                pending.clear()
                notifications.forEach { notification ->
                    val type = notification.interstitial?.settings?.interstitialCode
                        ?.let { code -> InterstitialType.values().firstOrNull { it.type == code } }
                    if (type != null && type in SHOWN) pending.add(PendingInterstitial(notification, type))
                }
                if (pending.isNotEmpty() && !activity.isFinishing) {
                    activity.startActivity(Intent(activity, InterstitialActivity::class.java))
                }
            }, { error ->
                Timber.e(error)
                if (checkedToken == token) checkedToken = null
            })
    }

    /** The interstitial to show, or null when none is left. */
    fun current(): PendingInterstitial? = pending.firstOrNull()

    /** Ends the current interstitial: the host shows the next one, or closes. */
    fun dismiss() {
        pending.removeFirstOrNull()
        onDismissed?.invoke()
    }

    /** Sends the user's answer to the interstitial of that acknowledgement id (none without id). */
    fun acknowledge(ackId: String?, accepted: Boolean): Completable =
        if (ackId.isNullOrEmpty()) Completable.complete() else repository.acknowledge(ackId, accepted)

    private companion object {
        /** The kinds of interstitial that the app shows. */
        val SHOWN = setOf(
            InterstitialType.RESIDENCY_TAX_INTERSTITIAL,
            InterstitialType.RESIDENCY_TAX_INTERSTITIAL_MINOR,
            InterstitialType.NOTICE_TAX_INTERSTITIAL,
            InterstitialType.LEP_INTERSTITIAL,
            InterstitialType.CONSENT_RGPD_INTERSTITIAL
        )
    }
}
