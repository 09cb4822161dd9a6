package fr.lantabex.pulsar.cards.ui.thresholds.parentchild.modification.result

import fr.lantabex.pulsar.cards.domain.usecase.thresholds.ThresholdsUseCase
import fr.lantabex.pulsar.cards.ui.model.card.ModificationLimitProfile
import unnamed.BasePresenter
import unnamed.ModificationLimitPresenter
import unnamed.ModificationLimitView
import unnamed.Scheduler
import unnamed.TagManager

/**
 * The outcome of a change of the child's limits (bound as ModificationLimitView; no screen of this
 * build shows it): the page of the outcome is tagged for the brand the app is built for.
 */
class ParentChildResultPresenter(
    scheduler: Scheduler,
    val tagManager: TagManager,
    val thresholdsUseCase: ThresholdsUseCase,
    private val brand: String
) : BasePresenter<ModificationLimitPresenter>(scheduler), ModificationLimitView {

    override fun updateModificationLimit(text: String, modificationLimitViewData: ModificationLimitProfile) {
        tagManager.trackPage("${brand}_moyensdepaiement_application_Pageload_modificationplafondsenfant_$text")
    }
}
