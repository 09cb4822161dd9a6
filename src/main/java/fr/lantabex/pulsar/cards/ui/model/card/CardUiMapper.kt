/*
 * Turns card domain items and limit DTOs into UI models using only top-level functions, with no
 * shared state. toCardUi and toMobPayUi both read the card's PAYLIB eligibility and holder through
 * the same private helpers. toCardUi also turns the raw status code into a CardStatusCode that
 * sets the card's text colour and alpha. The limit DTOs are converted bottom-up: LimitDto.toUi
 * feeds the profile and increase mappers. toIncreaseEntry then searches a profile's converted
 * limit items by type code.
 */
package fr.lantabex.pulsar.cards.ui.model.card

import android.annotation.SuppressLint
import fr.lantabex.pulsar.cards.ui.model.mobpay.DigitalCard
import fr.lantabex.pulsar.cards.ui.model.mobpay.Eligibility
import fr.lantabex.pulsar.cards.ui.thresholds.increase.ThresholdType
import fr.lantabex.pulsar.sdk.domain.model.amount.Amount
import unnamed.AmountFormatter
import fr.lantabex.pulsar.cards.domain.model.CardItem
import unnamed.CardStatusCode
import unnamed.ColorResources
import unnamed.DateFormatter
import unnamed.EligibilityReason
import unnamed.IncreaseDto
import unnamed.IncreaseEntry
import unnamed.LabelFactory
import unnamed.LimitDto
import unnamed.LimitProfileDto
import unnamed.LimitSettingsDto
import unnamed.LimitType
import unnamed.PayLibProvider
import unnamed.PaymentItem
import unnamed.PaymentItemsDto
import unnamed.PermanentProfileDto
import unnamed.ProviderInfo
import unnamed.StringIds

/**
 * Compares the raw status code with each known code in turn, and the first match wins. Any code
 * that matches none of them, including an unknown one, is treated as ACTIVE.
 */
private fun CardItem.cardStatusCode(): CardStatusCode {
    return when {
        state.statusCode == CardStatusCode.IN_OPPOSITION.code -> CardStatusCode.IN_OPPOSITION
        state.statusCode == CardStatusCode.LOCKED.code -> CardStatusCode.LOCKED
        state.statusCode == CardStatusCode.ORDERED.code -> CardStatusCode.ORDERED
        state.statusCode == CardStatusCode.SENT.code -> CardStatusCode.SENT
        state.statusCode == CardStatusCode.SENT_AGENCY.code -> CardStatusCode.SENT_AGENCY
        state.statusCode == CardStatusCode.BLOCKED.code -> CardStatusCode.BLOCKED
        state.statusCode == CardStatusCode.SUSPENDED.code -> CardStatusCode.SUSPENDED
        else -> CardStatusCode.ACTIVE
    }
}

/**
 * Returns the amount of the first limit item whose type equals the given type's code. It returns
 * null when there is no such item or when the list is empty.
 */
private fun findLimitByType(
    profile: ModificationLimitProfile,
    limitType: LimitType
): Amount? {
    return profile.limitItem.find { it.type == limitType.code }
        ?.amountLimit
}

/**
 * ACTIVE cards get alpha 0, and cards that are locked or still in ordering or shipping get 0.4.
 * Every other code, such as IN_OPPOSITION, BLOCKED or SUSPENDED, gets 0.7.
 */
private fun getAlphaCardFromStatusCode(statusCode: CardStatusCode): Float =
    when (statusCode) {
        CardStatusCode.ACTIVE -> 0f
        CardStatusCode.LOCKED, CardStatusCode.ORDERED, CardStatusCode.SENT, CardStatusCode.SENT_AGENCY -> 0.4f
        else -> 0.7f
    }

/**
 * The nested holder's data is used only when its holderName is non-empty. Otherwise the card's own
 * holderName is used, together with the nested menuCode as the user type.
 */
private fun CardItem.getCardHolder(): CardHolder {
    return if (holder.holderName.isNotEmpty()) {
        CardHolder(
            holderName = holder.holderName,
            firstName = holder.firstName,
            userTypeCode = holder.menuCode,
            lastName = holder.lastName
        )
    } else {
        CardHolder(holderName = holderName,
            userTypeCode = holder.menuCode)
    }
}

private fun CardItem.getPayLibProvider(): ProviderInfo {
    // Without a PAYLIB entry in the list, fall back to an ineligible provider for this card.
    val provider = paylib.providers.find { it.code == PayLibProvider.PAYLIB.code } ?: ProviderInfo(
        code = id,
        eligible = false
    )
    // An inactive provider gets the matching ineligibility reason added.
    return if (paylib.providerInactive) {
        // The inactivity reason is appended to the provider's existing reasons, so reasons it
        // already carries are kept.
        provider.copy(reasons = provider.reasons + EligibilityReason.PROVIDER_INACTIF)
    } else {
        provider
    }
}

/**
 * Only cards in opposition get a dedicated colour; every other status uses the theme's primary
 * text colour attribute.
 */
private fun getTextColorFromStatusCode(statusCode: CardStatusCode): Int {
    return if (statusCode == CardStatusCode.IN_OPPOSITION) {
        ColorResources.IN_OPPOSITION
    } else {
        android.R.attr.textColorPrimary
    }
}

/**
 * Builds the full card UI model: it resolves the status once, then assembles the status, blocking,
 * shipping, PAYLIB and digital-card parts from the card's state.
 */
@SuppressLint("StringFormatInvalid")
fun CardItem.toCardUi(): fr.lantabex.pulsar.cards.ui.model.card.Card {
    val cardStatusCode = cardStatusCode()
    // A label resource id takes precedence over the raw status label text.
    val statusText = state.statusLabelId?.let { LabelFactory.fromResource(it) }
        ?: LabelFactory.fromText(state.statusLabel)
    // Any status other than ACTIVE marks the card disabled and sets both the text colour and the
    // drawable alpha that match its status.
    val status = if (cardStatusCode != CardStatusCode.ACTIVE) {
        CardStatus(
            disabled = true,
            statusCode = cardStatusCode,
            statusText = statusText,
            statusTextColorId = getTextColorFromStatusCode(cardStatusCode),
            cardDrawableAlpha = getAlphaCardFromStatusCode(cardStatusCode)
        )
    } else if (state.statusLabel.isEmpty() && state.statusCode == CardStatusCode.LOCKED.code) {
        CardStatus(
            statusText = LabelFactory.fromResource(StringIds.CARD_LOCKED)
        )
    } else {
        CardStatus(
            statusText = statusText
        )
    }
    // Each optional date is formatted only when it is present and stays null otherwise; the reason
    // and code are copied as they are.
    val blockedCardInfo =
        BlockedCardInfo(
            formattedBlockedDate = state.dates.blockedDate?.let { DateFormatter.format(it) },
            formattedBlockingReason = state.dates.blockingReason,
            blockingCode = state.dates.blockingCode
        )
    val shippinginfo =
        ShippingInfo(
            shippingInfo = state.dates.shippingStatus,
            formattedShippingDate = state.dates.shippingDate?.let { DateFormatter.format(it) },
            newCardOrderDate = state.dates.newCardOrderDate,
            formattedShippingDateLimit = state.dates.shippingLimitDate?.let {
                DateFormatter.format(it)
            }
        )
    // The result is eligible only when a PAYLIB entry exists and that entry is marked eligible.
    val paylibProvider = getPayLibProvider()
    val paylibProviderUi = Eligibility(
        id = id,
        eligibility = paylibProvider.eligible,
        ineligibilityReasons = paylibProvider.reasons
    )
    val digitalCardUi = DigitalCard(
        digitalCardId = digitalCard.digitalCardId,
        digitalStatus = digitalCard.digitalStatus,
        digitalToken = digitalCard.digitalToken
    )
    return fr.lantabex.pulsar.cards.ui.model.card.Card(
        cardId = id,
        cardName = this.title,
        cardType = type,
        alias = alias,
        pan = pan,
        holder = getCardHolder(),
        cardStatus = status,
        informationOnBlockedCard = blockedCardInfo,
        informationOnShipping = shippinginfo,
        paylibProvider = paylibProviderUi,
        digitalCard = digitalCardUi,
        expirationDate = expirationDate,
        settingsId = settings.settingsId
    )
}

/**
 * Returns an entry only when the profile has both a global payment limit and a global withdrawal
 * limit. For example, a profile with only a GLOBAL_PAYMENT item gives null.
 */
fun ModificationLimitProfile.toIncreaseEntry(
    currentPermanentCode: String? = null
): IncreaseEntry? {
    val globalPayment = findLimitByType(this, LimitType.GLOBAL_PAYMENT)
    val globalWithdrawal = findLimitByType(this, LimitType.GLOBAL_WITHDRAWAL)

    if (globalPayment != null && globalWithdrawal != null) {
        return IncreaseEntry(
            globalPayment = AmountFormatter.format(globalPayment),
            globalWithdrawal = AmountFormatter.format(globalWithdrawal),
            ThresholdType.NEW_THRESHOLDS,
            limitProfile = LimitProfile(
                permanentCode = currentPermanentCode ?: this.permanentCode,
                distributorTemporaryCode = distributorTemporaryCode,
                startDate = startDate,
                endDate = endDate,
                temporaryLimitValidityPeriod = tempLimitProfileValidity
            )
        )
    }

    return null
}

/**
 * Builds the compact model for the mobile-payment screen, reusing the same holder and PAYLIB
 * eligibility lookups as toCardUi.
 */
@SuppressLint("StringFormatInvalid")
fun CardItem.toMobPayUi(): MobPayCard {
    // This takes the final two characters, so a pan of "12345678" gives "78". A pan
    // shorter than 4 characters gives "".
    val lastTwoCardNumbers =
        if (pan.length >= 4) pan.takeLast(2) else ""
    val paylibProvider = getPayLibProvider()
    return MobPayCard(
        cardId = id,
        cardName = title,
        cardType = type,
        lastTwoNumbers = lastTwoCardNumbers,
        cardHolder = getCardHolder().holderName,
        cardAlias = alias,
        cardStatus = state.statusText,
        pan = pan,
        visualName = type,
        expirationDate = LabelFactory.fromText(expirationDate?.format(java.time.format.DateTimeFormatter.ofPattern("MM/yy")).orEmpty()),
        enrolled = digitalStatus.enrolled,
        cardEligibility = paylibProvider.eligible
    )
}

/**
 * Maps each item one to one. A non-null detail is paired with the shared DETAIL label, and a null
 * detail stays null.
 */
fun PaymentItemsDto.toUi(): List<PaymentItem> {
    return items.map {
        PaymentItem(
            code = it.code,
            title = LabelFactory.fromText(it.title),
            subtitle = LabelFactory.fromText(it.subtitle),
            detail = it.detail?.let { detail ->
                detail to
                    LabelFactory.fromResource(StringIds.DETAIL)
            }
        )
    }
}

/**
 * A null limits list becomes an empty list, so consumers never receive null limits.
 */
fun LimitSettingsDto.toUi(): LimitSettings {
    return LimitSettings(
        limits = this.limits?.map { it.toUi() } ?: mutableListOf(),
        profile = this.profile.toUi(),
        settingsCode = this.settingsCode
    )
}

fun LimitProfileDto.toUi(): LimitProfile {
    return LimitProfile(
        permanentCode = this.permanentCode,
        distributorTemporaryCode = this.distributorTemporaryCode,
        startDate = this.startDate,
        endDate = this.endDate
    )
}

/**
 * A missing amount becomes a zero amount instead of null, while usage is passed through unchanged
 * and may be null.
 */
fun LimitDto.toUi(): Limit {
    return Limit(
        type = this.limitType.code,
        amountLimit = Amount(
            amount = this.amountLimit?.amount ?: 0.0,
            currency = this.amountLimit?.currency ?: ""
        ),
        period = this.period,
        periodData = this.periodData,
        usage = this.usage
    )
}

/**
 * Each temporary profile is rebuilt with its limits converted through LimitDto.toUi, the same way
 * PermanentProfileDto.toUi builds its profiles.
 */
fun IncreaseDto.toUi(): Increase {
    return Increase(
        cardId = cardId,
        allowedChanges = allowedChanges,
        remainingChanges = remainingChanges,
        previousChanges = previousChanges,
        eligibilityIndicator = eligibilityIndicator,
        ineligibilityReason = ineligibilityReason,
        temporaryLimitProfile = temporaryLimitProfiles.map { profile ->
            ModificationLimitProfile(
                permanentCode = profile.permanentCode,
                distributorTemporaryCode = profile.distributorTemporaryCode,
                startDate = profile.startDate,
                endDate = profile.endDate,
                tempLimitProfileValidity = profile.tempLimitProfileValidity,
                limitItem = profile.limits.map { it.toUi() }
            )
        }
    )
}

fun PermanentProfileDto.toUi(): PermanentProfile {
    return PermanentProfile(
        code = code,
        enabled = enabled,
        limitProfiles = limitProfiles.map { profile ->
            ModificationLimitProfile(
                permanentCode = profile.permanentCode,
                distributorTemporaryCode = profile.distributorTemporaryCode,
                startDate = profile.startDate,
                endDate = profile.endDate,
                tempLimitProfileValidity = profile.tempLimitProfileValidity,
                limitItem = profile.limits.map { it.toUi() }
            )
        }
    )
}
