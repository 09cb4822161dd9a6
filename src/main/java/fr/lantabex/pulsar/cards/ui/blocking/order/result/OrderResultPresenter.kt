package fr.lantabex.pulsar.cards.ui.blocking.order.result

import unnamed.BasePresenter
import unnamed.CardDataRepository
import unnamed.OrderResult
import unnamed.Scheduler
import unnamed.TagManager

/** Outcome of the order of a new card, as the card module binds it (no screen of this build shows it). */
class OrderResultPresenter(scheduler: Scheduler, val tagManager: TagManager, val cardDataRepository: CardDataRepository) :
    BasePresenter<Any>(scheduler), OrderResult
