package unnamed

import com.fasterxml.jackson.core.type.TypeReference
import fr.lantabex.pulsar.cards.domain.model.CardItem
import fr.lantabex.pulsar.cards.ui.model.mobpay.PersonSecurePhone
import fr.lantabex.pulsar.sdk.domain.model.UserInfo
import fr.lantabex.pulsar.sdk.domain.model.eula.EulaEntity
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/*
 * Mobile payment (PAYLIB wallet): the bank API's mobile-payment resources, the enrolment flow of
 * the cards (its steps and router) and its presenters' contracts.
 */

/** The mobile-payment resources of the bank API. */
interface MobPayRepository {
    /** The card's digital cards at the provider. */
    fun getDigitalStatus(cardId: String, providerCode: String, refresh: Boolean): Single<List<DigitalCardInfo>>

    /** Eligibility of each card to the providers. */
    fun getEligibility(cardIds: List<String>): Single<List<CardEligibilityDto>>

    /** Deletes the cards' digital cards; gives the cards as they now are. */
    fun deleteCards(cardIds: List<String>, providerCode: String): Single<List<CardItem>>

    /** Switches the card's digital card on or off (whichever it is not); gives the card as it now is. */
    fun updateCardStatus(cardId: String, digitalCardId: String, providerCode: String): Single<CardItem>

    /** The provider's terms of use, as the bank words them. */
    fun getEula(bankCode: String): Single<EulaEntity>

    /** The user's phones and e-mail addresses. */
    fun getMedias(userInfo: UserInfo): Single<List<PhoneMedia>>

    /** Enrols the cards (their numbers ciphered for the wallet); gives the cards as they now are. */
    fun enrol(encryptedCards: List<String>, providerCode: String): Single<List<CardItem>>

    /** What a device wallet (Samsung Pay) needs to add the card. */
    fun getWalletPayload(cardId: String): Single<String>
}

/** What the mobile-payment flow keeps between its screens: the user's terms acceptance. */
class MobPayStorage {
    /** Version of the terms the user accepted, null before. */
    var acceptedEulaVersion: String? = null
}

class MobPayRepositoryImpl(
    private val apiService: ApiService,
    private val storage: MobPayStorage,
    private val cardApi: CardApi,
    private val cardCache: CardCache,
    private val appConfig: AppConfig
) : MobPayRepository {

    override fun getDigitalStatus(cardId: String, providerCode: String, refresh: Boolean): Single<List<DigitalCardInfo>> =
        apiService.get(cardApi.mobilePaymentStatus(cardId), object : TypeReference<DigitalCardsDto>() {}, listOf("provider" to providerCode))
            .map { dto -> dto.items.map { DigitalCardInfo(it.id, it.status, it.token) } }

    override fun getEligibility(cardIds: List<String>): Single<List<CardEligibilityDto>> =
        apiService.post(cardApi.mobilePaymentEligibility(), mapOf("cardIds" to cardIds), object : TypeReference<EligibilitiesDto>() {})
            .map { it.items }

    override fun deleteCards(cardIds: List<String>, providerCode: String): Single<List<CardItem>> =
        apiService.post(
            cardApi.mobilePaymentDigitalCards() + "/deletion",
            mapOf("cardIds" to cardIds, "provider" to providerCode),
            object : TypeReference<CardsDto>() {}
        ).map { dto -> dto.items.map(CardRepositoryImpl::toCard).onEach(cardCache::put) }

    override fun updateCardStatus(cardId: String, digitalCardId: String, providerCode: String): Single<CardItem> =
        apiService.put(
            cardApi.mobilePaymentDigitalCard(cardId, digitalCardId),
            mapOf("provider" to providerCode),
            object : TypeReference<CardDto>() {}
        ).map { CardRepositoryImpl.toCard(it).also(cardCache::put) }

    override fun getEula(bankCode: String): Single<EulaEntity> =
        apiService.get(cardApi.mobilePaymentEula(), object : TypeReference<EulaDto>() {}, listOf("bankCode" to bankCode))
            .map { EulaEntity(it.version, it.content, it.title, it.topics.map { topic -> EulaEntity.Topic(topic.title, topic.content) }) }
            .doOnSuccess { storage.acceptedEulaVersion = null }

    override fun getMedias(userInfo: UserInfo): Single<List<PhoneMedia>> =
        apiService.get(cardApi.medias(userInfo.personId), object : TypeReference<MediasDto>() {}).map { it.items }

    override fun enrol(encryptedCards: List<String>, providerCode: String): Single<List<CardItem>> =
        apiService.post(
            cardApi.mobilePaymentEnrolments(),
            mapOf("cards" to encryptedCards, "provider" to providerCode, "bankCode" to appConfig.bankInfo.bankCode),
            object : TypeReference<CardsDto>() {}
        ).map { dto -> dto.items.map(CardRepositoryImpl::toCard).onEach(cardCache::put) }

    override fun getWalletPayload(cardId: String): Single<String> =
        apiService.post(cardApi.wallet(), mapOf("cardId" to cardId), object : TypeReference<WalletPayloadDto>() {}).map { it.payload }
}

/** The wallet's provisioning payload of a card, from the bank. */
data class WalletPayloadDto(val payload: String = "") : RestStatusHolder

/** The provider's terms as the bank API gives them. */
data class EulaDto(
    val version: String = "",
    val title: String = "",
    val content: String = "",
    val topics: List<EulaTopicDto> = emptyList()
) : RestStatusHolder

data class EulaTopicDto(val title: String = "", val content: String = "")

/** Kinds of the user's contact media. */
enum class MediaType2 { MOBILE_PHONE, LANDLINE_PHONE, EMAIL }

/** One of the user's contact media; a secure one receives the bank's codes. */
data class PhoneMedia(
    val id: String = "",
    val type: MediaType2 = MediaType2.MOBILE_PHONE,
    val number: String = "",
    @get:JvmName("isSecure") val secure: Boolean = false
)

data class MediasDto(val items: List<PhoneMedia> = emptyList()) : RestStatusHolder

/** A part of the terms of use: its title and text. */
data class Topic(val title: String, val content: String)

/** The terms as the EULA screen shows them. */
object EulaMapper {
    @JvmStatic
    fun toUi(entity: EulaEntity): Eula = Eula(entity.title, entity.topics.map { Topic(it.title, it.content) })
}

/** The mobile-payment flow as its screens run it (the card manager does it). */
interface MobPayUseCase {
    /** Starts the enrolment of the card, from the menu of an enrolled card or of one to enrol. */
    fun initEnrolment(cardId: String, entryPoint: EntryPoint)

    fun observeEvents(): Observable<MobPayEvent>

    /** The step shown is done: the flow goes on. */
    fun proceed()

    fun getEula(bankCode: String): Single<Eula>

    fun getEncryptedWaitingCards(): List<String>

    fun enrol(encryptedCards: List<String>): Completable

    fun setEnrolled(enrolled: Boolean)

    fun loadSecurePhone(): Single<PersonSecurePhone>
}

/** Events of the enrolment flow. */
sealed class MobPayEvent {
    object StepCompleted : MobPayEvent()
}

/** Steps of the mobile-payment enrolment. */
sealed class EnrolmentStep

/** The service is presented, to be activated. */
object ActivationStep : EnrolmentStep()

/** The provider's terms, to be accepted. */
object EulaStep : EnrolmentStep()

/** The cards to enrol are chosen. */
object CardChoiceStep : EnrolmentStep()

/** The secure phone that receives the wallet's codes is confirmed. */
object PhoneConfirmationStep : EnrolmentStep()

/** The cards are enrolled: open or install the wallet. */
object EnrolmentFinishedStep : EnrolmentStep()

/** The secure phone was not confirmed: how to change it. */
object InformationStep : EnrolmentStep()

/** The flow ends, with the cards enrolled or not. */
data class ExitStep(@get:JvmName("isEnrolled") val enrolled: Boolean) : EnrolmentStep()

/** The user left the flow before its end. */
object CancelledStep : EnrolmentStep()

/** The order of the enrolment steps. */
interface EnrolmentRouter {
    val currentStep: EnrolmentStep?

    /** Back to before the first step. */
    fun reset()

    fun next(): EnrolmentStep

    fun previous(): EnrolmentStep
}

/**
 * The enrolment steps: a card to enrol goes through the service's presentation and the terms, an
 * enrolled card (adding cards) starts at the choice of cards. After the phone confirmation the
 * flow ends on success, or explains how to change the phone; going back from the first step
 * cancels it.
 */
class MobPayRouter(private val manager: MobPayCardManager) : EnrolmentRouter {

    private val steps = mutableListOf<EnrolmentStep>()

    override val currentStep: EnrolmentStep? get() = steps.lastOrNull()

    override fun reset() = steps.clear()

    override fun next(): EnrolmentStep {
        val step = when (currentStep) {
            null -> if (manager.entryPoint == EntryPoint.NOT_ENROLLED) ActivationStep else CardChoiceStep
            ActivationStep -> EulaStep
            EulaStep -> CardChoiceStep
            CardChoiceStep -> PhoneConfirmationStep
            PhoneConfirmationStep -> if (manager.isEnrolled) EnrolmentFinishedStep else InformationStep
            EnrolmentFinishedStep, InformationStep -> ExitStep(manager.isEnrolled)
            is ExitStep, CancelledStep -> ExitStep(manager.isEnrolled)
        }
        steps.add(step)
        return step
    }

    override fun previous(): EnrolmentStep {
        if (steps.isNotEmpty()) steps.removeAt(steps.lastIndex)
        return currentStep ?: CancelledStep.also { steps.add(it) }
    }
}

/** The enrolment screen's presenter, as the Koin definition binds it. */
interface MobPay : PresenterBase<ViewStateListener>

/** The enrolment screen's presenter: it starts the flow, goes back a step, or leaves. */
interface MobPayPresenter : MobPay {
    fun start(cardId: String, entryPoint: EntryPoint)

    fun onBack()

    fun onExit()

    fun isEnrolmentFinished(): Boolean
}
