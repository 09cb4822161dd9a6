/*
 * Reads and changes a user's cards through the bank's JSON API. CardApi builds relative resource
 * paths, and ApiService sends them through the session's REST client as RxJava Singles decoded
 * into a typed response, or as Completables. CardRepositoryImpl maps responses into domain objects
 * with its companion's converters. Cards read by getCards and getCard are written into CardCache,
 * which getCard can answer from and isReady consults; the calls that change a card do not update
 * the cache. Per-account card reads are delegated to a repository resolved lazily from Koin.
 */
package unnamed

import com.fasterxml.jackson.core.type.TypeReference
import fr.lantabex.pulsar.cards.domain.model.CardItem
import fr.lantabex.pulsar.cards.domain.model.CardState
import fr.lantabex.pulsar.cards.ui.model.card.UserFunctionServiceCode
import fr.lantabex.pulsar.sdk.domain.model.UserInfo
import io.reactivex.Completable
import io.reactivex.Single
import java.time.LocalDate
import java.time.LocalDateTime

/** Requests of the bank API (JSON) made by the card feature, on the REST client of the session. */
class ApiService(private val restClient: RemoteRepository) {

    /**
     * The TypeReference carries the full generic type of the response to the JSON decoder at run
     * time. query is passed through as name/value pairs, with null for none.
     */
    fun <T : RestStatusHolder> get(path: String, type: TypeReference<T>, query: List<Pair<String, String>>? = null): Single<T> =
        restClient.getResource(path, type, query, emptyList())

    /**
     * post and put send body as the request content and decode the reply into T.
     */
    fun <T : RestStatusHolder> post(path: String, body: Any, type: TypeReference<T>): Single<T> =
        restClient.postResource(path, type, body, null, emptyList())

    fun <T : RestStatusHolder> put(path: String, body: Any, type: TypeReference<T>): Single<T> =
        restClient.putResource(path, type, body, null, emptyList())

    /**
     * No response type is given to these overloads, so callers only learn whether the request
     * completed or failed.
     */
    fun post(path: String, body: Any): Completable = restClient.postResource(path, body, null, emptyList())

    fun put(path: String, body: Any): Completable = restClient.putResource(path, body, null, emptyList())

    fun delete(path: String, query: List<Pair<String, String>>? = null): Completable = restClient.deleteResource(path, query, emptyList())
}

/** Paths of the card resources of the bank API. */
class CardApi {
    /**
     * Paths are relative, and ids are inserted into them exactly as given.
     */
    fun cards() = "cards"
    fun card(cardId: String) = "cards/$cardId"
    fun digitalStatus(cardId: String) = "cards/$cardId/digital-status"
    fun lock(cardId: String) = "cards/$cardId/lock"
    fun zones(cardId: String) = "cards/$cardId/zones"
    fun cashWithdrawal(cardId: String) = "cards/$cardId/cash-withdrawal"
    fun remotePayment(cardId: String) = "cards/$cardId/remote-payment"
    fun secretCode(cardId: String) = "cards/$cardId/secret-code"
    fun limits(cardId: String) = "cards/$cardId/limits"
    fun increase(cardId: String) = "cards/$cardId/limits/increase"
    fun permanentProfiles(cardId: String) = "cards/$cardId/limits/profiles"
    fun opposition(cardId: String) = "cards/$cardId/opposition"
    fun order(cardId: String) = "cards/$cardId/order"
    fun account(cardId: String) = "cards/$cardId/account"
    /**
     * extraType is lowercased, so an extraType of "INSURANCE" with card code C gives
     * card-products/C/insurance.
     */
    fun extras(cardCode: String, extraType: String) = "card-products/$cardCode/${extraType.lowercase()}"
    fun representatives(personId: String) = "persons/$personId/card-representatives"
    fun mobilePaymentStatus(cardId: String) = "mobile-payment/cards/$cardId/digital-cards"
    fun mobilePaymentEligibility() = "mobile-payment/eligibility"
    fun mobilePaymentEula() = "mobile-payment/eula"
    fun mobilePaymentEnrolments() = "mobile-payment/enrolments"
    fun mobilePaymentDigitalCard(cardId: String, digitalCardId: String) = "mobile-payment/cards/$cardId/digital-cards/$digitalCardId"
    fun mobilePaymentDigitalCards() = "mobile-payment/digital-cards"
    fun medias(personId: String) = "persons/$personId/medias"
    fun wallet() = "mobile-payment/wallet"
    fun faq() = "card-faq"
}

/** The cards last read from the bank, by id. */
class CardCache {
    /**
     * linkedMapOf keeps cards in insertion order. Because the map is keyed by id, a second card
     * with the same id replaces the first.
     */
    private val cards = linkedMapOf<String, CardItem>()

    fun putAll(items: List<CardItem>) {
        // Clearing first makes the cache mirror the latest full list, so a card absent from that
        // list is no longer returned by get.
        cards.clear()
        items.forEach { cards[it.id] = it }
    }

    fun put(card: CardItem) {
        cards[card.id] = card
    }

    fun get(cardId: String): CardItem? = cards[cardId]

    fun isEmpty(): Boolean = cards.isEmpty()
}

/** The card repository over the bank API; the cards read are kept in the cache. */
class CardRepositoryImpl(
    private val apiService: ApiService,
    private val cardApi: CardApi,
    private val cardCache: CardCache,
    private val appConfig: AppConfig
) : CardRepository {

    /**
     * Volatile because it is written inside the Rx map step, which may run on a different thread
     * from the one calling isReady.
     */
    @Volatile
    private var cardsRead = false

    /**
     * Each successful read replaces the whole cache with the list received and marks the
     * repository ready. The Single emits the same CardItem objects the cache now holds.
     */
    override fun getCards(): Single<List<CardItem>> =
        apiService.get(cardApi.cards(), object : TypeReference<CardsDto>() {})
            .map { dto -> dto.items.map(::toCard).also(cardCache::putAll).also { cardsRead = true } }

    /**
     * Without refresh, a cached card is returned with no request. With refresh, or on a cache
     * miss, the card is fetched and stored. For example, getCard(id, false) after getCards answers
     * from memory.
     */
    override fun getCard(cardId: String, refresh: Boolean): Single<CardItem> {
        val cached = cardCache.get(cardId)
        if (!refresh && cached != null) return Single.just(cached)
        return apiService.get(cardApi.card(cardId), object : TypeReference<CardDto>() {}).map { toCard(it).also(cardCache::put) }
    }

    override fun getCardDigitalStatus(cardId: String, refresh: Boolean): Single<DigitalStatus> =
        apiService.get(cardApi.digitalStatus(cardId), object : TypeReference<DigitalStatusDto>() {}).map { dto ->
            DigitalStatus(dto.enrolled, dto.active, dto.nfcCapable, dto.digitalCards.map { DigitalCardInfo(it.id, it.status, it.token) })
        }

    /**
     * Only the representatives' names are kept from the response.
     */
    override fun getRepresentatives(userInfo: UserInfo): Single<List<String>> =
        apiService.get(cardApi.representatives(userInfo.personId), object : TypeReference<RepresentativesDto>() {}).map { it.names }

    override fun lockCard(cardId: String, state: CardState): Single<CardState> = changeLock(cardId, true, state)

    override fun unlockCard(cardId: String, state: CardState): Single<CardState> = changeLock(cardId, false, state)

    /**
     * The reply only carries the new status, so dates and activation are taken from the caller's
     * state instead of being rebuilt from the status.
     */
    private fun changeLock(cardId: String, locked: Boolean, state: CardState): Single<CardState> =
        apiService.put(cardApi.lock(cardId), mapOf("locked" to locked), object : TypeReference<CardStateDto>() {})
            .map { toState(it.status, state.dates, state.activation) }

    /**
     * Domain zones are converted to ZoneDto bodies, and the whole list is sent in one request
     * under "zones".
     */
    override fun updateGeoBlocking(cardId: String, zones: List<GeoBlocking>): Completable =
        apiService.put(cardApi.zones(cardId), mapOf("zones" to zones.map { ZoneDto(it.regionCode, it.label, it.blocked) }))

    override fun updateCashWithdraw(cardId: String, cashWithdrawBlocking: CashWithdrawBlocking): Completable =
        apiService.put(cardApi.cashWithdrawal(cardId), mapOf("blocked" to cashWithdrawBlocking.blocked))

    override fun updateEcomBlocking(cardId: String, blocked: Boolean): Completable =
        apiService.put(cardApi.remotePayment(cardId), mapOf("blocked" to blocked))

    override fun requestRestitution(cardId: String, bankCode: String, publicKey: String): Single<RestitutionEntity> =
        apiService.post(cardApi.secretCode(cardId), mapOf("bankCode" to bankCode, "publicKey" to publicKey), object : TypeReference<RestitutionEntity>() {})

    override fun getLimits(cardId: String): Single<LimitSettingsDto> =
        apiService.get(cardApi.limits(cardId), object : TypeReference<LimitSettingsDto>() {})

    override fun getIncrease(cardId: String): Single<IncreaseDto> =
        apiService.get(cardApi.increase(cardId), object : TypeReference<IncreaseDto>() {})

    override fun getPermanentProfiles(cardId: String): Single<PermanentProfileDto> =
        apiService.get(cardApi.permanentProfiles(cardId), object : TypeReference<PermanentProfileDto>() {})

    override fun updateLimits(cardId: String, profile: LimitProfileDto): Completable =
        apiService.put(cardApi.limits(cardId), profile)

    override fun getCardExtras(cardCode: String, extraType: String): Single<PaymentItemsDto> =
        apiService.get(cardApi.extras(cardCode, extraType), object : TypeReference<PaymentItemsDto>() {})

    /**
     * The FAQ path is the same for every section; the section is sent as a "section" query pair.
     */
    override fun getFaq(sectionKey: String): Single<PaymentItemsDto> =
        apiService.get(cardApi.faq(), object : TypeReference<PaymentItemsDto>() {}, listOf("section" to sectionKey))

    /**
     * The bank code comes from the app configuration, not from the card.
     */
    override fun blockCard(cardId: String, reason: String): Completable =
        apiService.post(cardApi.opposition(cardId), mapOf("reason" to reason, "bankCode" to appConfig.bankInfo.bankCode))

    /**
     * The request carries an empty JSON object as its body.
     */
    override fun orderCard(cardId: String): Completable = apiService.post(cardApi.order(cardId), emptyMap<String, String>())

    /** The accounts' card reads (deferred-debit cards of an account, cards saved on the device). */
    private val accountCards by lazy { AccountCardsRepository(org.koin.core.context.GlobalContext.get().get()) }

    /**
     * These calls go to AccountCardsRepository, built on first use with a dependency fetched from
     * Koin's global context. Koin must therefore be started before the first such call.
     */
    override fun getCards(accountId: String): Single<List<CardData>> = accountCards.getCards(accountId)

    override fun findCard(cardId: String): CardResult? = accountCards.findCard(cardId)

    override fun containsCard(cardId: String): Boolean = accountCards.containsCard(cardId)

    override fun saveCard(cardId: String, cardAlias: String, cardTimestamp: Long, cardCallback: CardSaveCallback?) =
        accountCards.saveCard(cardId, cardAlias, cardTimestamp, cardCallback)

    /** Whether the cards have been read once. */
    override fun isReady(): Boolean = cardsRead || !cardCache.isEmpty()

    companion object {
        // Null and empty text both give null. Any other text must parse as an ISO local date, or
        // LocalDate.parse throws, which fails the Single mapping the response.
        private fun date(text: String?): LocalDate? = text?.takeIf { it.isNotEmpty() }?.let(LocalDate::parse)

        // A date-only text becomes a LocalDateTime at midnight of that day.
        private fun dateTime(text: String?): LocalDateTime? = date(text)?.atStartOfDay()

        // Reasons are matched by exact enum name, and unknown names are dropped rather than
        // causing a failure. For example, two reasons of which only one matches give a list of
        // one.
        fun toProvider(dto: ProviderDto) = ProviderInfo(
            dto.code,
            dto.eligible,
            dto.reasons.mapNotNull { reason -> EligibilityReason.values().firstOrNull { it.name == reason } }
        )

        // Dates and activation passed in are used as given. When either is null, it is built from
        // the status's own fields, as toCard does by passing neither.
        private fun toState(status: CardStatusDto, dates: CardDates? = null, activation: CardActivation? = null) = CardState(
            status.code,
            status.label,
            // A locked card with no label of the bank is worded by the app.
            if (status.label.isEmpty() && status.code == CardStatus.LOCKED.code) StringIds.LOCKED_STATUS_LABEL else null,
            status.text,
            status.oppositionPending,
            dates ?: CardDates(
                date(status.blockedDate), status.blockingReason, status.blockingReference, status.shippingStatus,
                date(status.shippingDate), date(status.shippingLimitDate), dateTime(status.newCardOrderDate)
            ),
            activation ?: CardActivation(status.activatable)
        )

        /** The card of the bank API's card. */
        fun toCard(dto: CardDto) = CardItem(
            id = dto.id,
            productCode = dto.productCode,
            cardNumber = dto.cardNumber,
            title = dto.title,
            type = dto.type,
            alias = dto.alias,
            pan = dto.pan,
            lockState = dto.remotePaymentBlocked?.let { Locked(it) } ?: UnknownLockState,
            geoBlockingList = dto.zones?.map { GeoBlocking(it.code, it.label, it.blocked) },
            holderName = dto.holder.name,
            state = toState(dto.status),
            holder = CardHolderInfo(
                dto.holder.name, dto.holder.firstName, dto.holder.lastName, dto.holder.representativeCode,
                dto.holder.menuCode, dto.holder.parentChildType, dto.holder.menuCode
            ),
            paylib = PaylibInfo(dto.paylib.providers.map(::toProvider), dto.paylib.providerInactive, dto.paylib.encryptedCard),
            digitalCard = DigitalCardInfo(dto.paylib.digitalCardId, dto.paylib.digitalStatus, dto.paylib.digitalToken),
            settings = CardSettings(dto.settingsId),
            pinFlags = PinFlags(dto.pin.changeable, dto.pin.deactivatable),
            cashWithdrawBlocking = CashWithdrawBlocking(dto.cashWithdrawal.available, dto.cashWithdrawal.blocked, dto.cashWithdrawal.restricted),
            expirationDate = date(dto.expirationDate),
            userFunctions = dto.userFunctions.map {
                // The service code text is mapped through UserFunctionServiceCode.fromString.
                // Activation, deactivation and availability are copied from the response.
                UserFunctionEntity(UserFunctionServiceCode.fromString(it.serviceCode), it.activation, it.deactivation, it.availability)
            }
        )
    }
}
