package fr.lantabex.pulsar.cards.ui.samsung.confirmation

import unnamed.BasePresenter
import unnamed.SamsungConfirmation
import unnamed.Scheduler
import unnamed.SessionManager
import unnamed.TagManager
import unnamed.WalletSyncUseCase

/** Confirmation of a card added to Samsung Pay, as the card module binds it (no screen of this build shows it). */
class SamsungConfirmationPresenter(
    scheduler: Scheduler,
    val tagManager: TagManager,
    val walletSyncUseCase: WalletSyncUseCase,
    val sessionManager: SessionManager
) : BasePresenter<Any>(scheduler), SamsungConfirmation
