package fr.lantabex.pulsar.cards.domain.usecase.thresholds

import fr.lantabex.pulsar.cards.ui.model.card.Increase
import fr.lantabex.pulsar.cards.ui.model.card.LimitProfile
import fr.lantabex.pulsar.cards.ui.model.card.LimitSettings
import fr.lantabex.pulsar.cards.ui.model.card.PermanentProfile
import fr.lantabex.pulsar.cards.ui.model.card.toIncreaseEntry
import fr.lantabex.pulsar.cards.ui.model.card.toUi
import io.reactivex.Completable
import io.reactivex.Single
import unnamed.CardDataProvider
import unnamed.CardRepository
import unnamed.IncreaseEntry
import unnamed.LimitProfileDto
import unnamed.ParentChildType

/**
 * The limits of the cards (payment and withdrawal): those of a card, what it may change of them
 * (a temporary raise, another permanent profile), and the change itself; for a parent-child
 * offer, the limits of the child's card that the parent sets.
 */
class ThresholdsUseCase(private val cardRepository: CardRepository, private val cardDataProvider: CardDataProvider) {

    fun getLimitSettings(cardId: String): Single<LimitSettings> = cardRepository.getLimits(cardId).map { it.toUi() }

    fun getIncrease(cardId: String): Single<Increase> = cardRepository.getIncrease(cardId).map { it.toUi() }

    fun getPermanentProfile(cardId: String): Single<PermanentProfile> = cardRepository.getPermanentProfiles(cardId).map { it.toUi() }

    /**
     * The changes offered to the card: its temporary raises, then the other permanent profiles;
     * those that do not give both global limits are left out.
     */
    fun getIncreaseEntries(cardId: String): Single<List<IncreaseEntry>> =
        Single.zip(getIncrease(cardId), getPermanentProfile(cardId)) { increase, permanent ->
            val temporary = if (increase.eligibilityIndicator && increase.remainingChanges > 0) {
                increase.temporaryLimitProfile.mapNotNull { it.toIncreaseEntry(permanent.code) }
            } else {
                emptyList()
            }
            temporary + permanent.limitProfiles.filter { it.permanentCode != permanent.code }.mapNotNull { it.toIncreaseEntry() }
        }

    /** Gives the card this limit profile (temporary when it has an end date). */
    fun updateLimits(cardId: String, profile: LimitProfile): Completable =
        cardRepository.updateLimits(
            cardId,
            LimitProfileDto(
                profile.permanentCode,
                profile.distributorTemporaryCode,
                profile.startDate,
                profile.endDate,
                profile.temporaryLimitValidityPeriod
            )
        )

    /** The child's card of the parent-child offer of the selected (parent's) card, if the user has it. */
    fun getChildCardId(): String? = cardDataProvider.getAllCards().firstOrNull { it.holder.parentChildType == ParentChildType.MINOR.code }?.id
}
