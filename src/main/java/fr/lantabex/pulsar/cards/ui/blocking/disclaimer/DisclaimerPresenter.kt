package fr.lantabex.pulsar.cards.ui.blocking.disclaimer

import fr.lantabex.pulsar.cards.domain.usecase.card.CardUseCase
import unnamed.AppConfig
import unnamed.BasePresenter
import unnamed.CardDataRepository
import unnamed.Disclaimer
import unnamed.Scheduler
import unnamed.TagManager

/** What an opposition does, as the card module binds it (no screen of this build shows it). */
class DisclaimerPresenter(
    scheduler: Scheduler,
    val cardDataRepository: CardDataRepository,
    val cardUseCase: CardUseCase,
    val appConfig: AppConfig,
    val tagManager: TagManager
) : BasePresenter<Any>(scheduler), Disclaimer
