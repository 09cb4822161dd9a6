package fr.lantabex.pulsar.accounts.ui.product.card

import unnamed.AppConfig
import unnamed.AutoPromoHelper
import unnamed.CardContract
import unnamed.CardInput
import unnamed.Scheduler
import unnamed.SynthesisRepository

/** Presenter of a card's screen (the card of [cardInput]). */
class CardViewModel(
    private val scheduler: Scheduler,
    private val synthesisRepository: SynthesisRepository,
    private val configuration: AppConfig,
    private val autoPromoHelper: AutoPromoHelper,
    private val cardInput: CardInput
) : CardContract
