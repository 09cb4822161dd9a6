package fr.lantabex.pulsar.cards.ui.samsung.verification

import unnamed.AppConfig
import unnamed.BasePresenter
import unnamed.ImageLoader
import unnamed.SamsungVerification
import unnamed.Scheduler
import unnamed.SecurPassStatusRepository
import unnamed.SessionManager
import unnamed.TagManager
import unnamed.WalletSyncUseCase

/** Verification of a card before it is added to Samsung Pay, as the card module binds it (no screen of this build shows it). */
class SamsungVerificationPresenter(
    scheduler: Scheduler,
    val walletSyncUseCase: WalletSyncUseCase,
    val imageLoader: ImageLoader,
    val appConfig: AppConfig,
    val securPassStatusRepository: SecurPassStatusRepository,
    val tagManager: TagManager,
    val sessionManager: SessionManager
) : BasePresenter<Any>(scheduler), SamsungVerification
