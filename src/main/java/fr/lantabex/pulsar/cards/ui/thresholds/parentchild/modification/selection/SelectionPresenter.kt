package fr.lantabex.pulsar.cards.ui.thresholds.parentchild.modification.selection

import fr.lantabex.pulsar.cards.domain.usecase.thresholds.ThresholdsUseCase
import kotlin.jvm.internal.DefaultConstructorMarker
import unnamed.BasePresenter
import unnamed.Scheduler
import unnamed.Selection
import unnamed.TagManager

/** Choice of a limit profile of a card, as the card module binds it (no screen of this build shows it). */
class SelectionPresenter(
    scheduler: Scheduler,
    val thresholdsUseCase: ThresholdsUseCase,
    val tagManager: TagManager,
    val cardId: String?,
    val permanentCode: String?
) : BasePresenter<Any>(scheduler), Selection {

    /** Kotlin's default-argument constructor for Java callers: bits 8 and 16 of mask leave the card and the profile unset. */
    constructor(
        scheduler: Scheduler,
        thresholdsUseCase: ThresholdsUseCase,
        tagManager: TagManager,
        cardId: String?,
        permanentCode: String?,
        mask: Int,
        marker: DefaultConstructorMarker?
    ) : this(scheduler, thresholdsUseCase, tagManager, if (mask and 8 != 0) null else cardId, if (mask and 16 != 0) null else permanentCode)
}
