package fr.lantabex.pulsar.cards.ui.blocking.blocking.result

import unnamed.BasePresenter
import unnamed.BlockingResult
import unnamed.CardDataRepository
import unnamed.Scheduler

/** Outcome of an opposition, as the card module binds it (no screen of this build shows it). */
class BlockingResultPresenter(scheduler: Scheduler, val cardDataRepository: CardDataRepository) : BasePresenter<Any>(scheduler), BlockingResult
