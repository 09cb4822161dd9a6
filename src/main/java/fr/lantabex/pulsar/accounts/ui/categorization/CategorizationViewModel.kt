package fr.lantabex.pulsar.accounts.ui.categorization

import unnamed.AnalyticsTracker
import unnamed.CategorizationAltContract
import unnamed.CategorizationContract
import unnamed.CategorizationRepository
import unnamed.Scheduler
import unnamed.TagManager

/** Presenter of a transaction's recategorisation. */
class CategorizationViewModel(
    private val scheduler: Scheduler,
    private val categorizationRepository: CategorizationRepository,
    private val analyticsTracker: AnalyticsTracker,
    private val tagManager: TagManager
) : CategorizationContract

/** Presenter of a transaction's recategorisation, without the analytics. */
class CategorizationAltViewModel(
    private val scheduler: Scheduler,
    private val categorizationRepository: CategorizationRepository,
    private val tagManager: TagManager
) : CategorizationAltContract
