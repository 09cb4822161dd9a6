/*
 * Holds the medium being edited, and checks and saves what the user types. start picks the medium
 * and fills the view. onSaveClicked trims the input, checks it by kind, and either shows a
 * MediaValidation or hands useCase.updateMedia to save. The view is locked with setEditable(false)
 * before any check that can end asynchronously. Each path after that either unlocks it (invalid,
 * showError) or ends with showSuccess.
 */
package fr.lantabex.pulsar.profile.ui.media

import fr.lantabex.pulsar.profile.ui.model.Email
import fr.lantabex.pulsar.profile.ui.model.LandLinePhone
import fr.lantabex.pulsar.profile.ui.model.Media
import fr.lantabex.pulsar.profile.ui.model.MediaValidation
import fr.lantabex.pulsar.profile.ui.model.MobilePhone
import io.reactivex.Completable
import unnamed.BasePresenter
import unnamed.ExceptionMapper
import unnamed.ProfileMediaManager
import unnamed.ProfileMediaModel
import unnamed.ProfileMediaView
import unnamed.ReferenceFormatter
import unnamed.Scheduler
import unnamed.TagManager

/**
 * Changes one contact medium of the user: the one the profile screens chose before opening the
 * change (ProfileMediaManager.getPrivateMobile), else a new one of the screen's kind. An e-mail is
 * checked by the bank's e-mail check first; phone numbers must be French numbers of their kind.
 */
class ProfileMediaPresenter(
    scheduler: Scheduler,
    private val useCase: ProfileMediaManager,
    private val tagManager: TagManager
) : BasePresenter<ProfileMediaView>(scheduler) {

    /**
     * Set in start and read by onSaveClicked, so a save before start throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var media: Media

    /** The kind of medium the screen changes, given before the presenter starts. */
    var kind: Kind = Kind.EMAIL

    enum class Kind { EMAIL, MOBILE, LAND_LINE }

    override fun start() {
        super.start()
        // The stored medium is reused only when its kind matches the screen's: with kind MOBILE
        // and a stored Email, a blank MobilePhone() is edited instead. A null from the use case
        // also falls back to a blank one.
        media = useCase.getPrivateMobile()?.takeIf { it.kind() == kind } ?: when (kind) {
            Kind.EMAIL -> Email()
            Kind.MOBILE -> MobilePhone()
            Kind.LAND_LINE -> LandLinePhone()
        }
        // A blank medium (reference "") shows the placeholder hint rather than an empty item.
        if (media.reference.isEmpty()) view.showPlaceholder() else view.showItems(listOf(ProfileMediaModel(media)))
        view.setVisible(true)
        view.setEditable(true)
    }

    /** Saves the typed reference, once checked. */
    fun onSaveClicked(reference: String) {
        val typed = reference.trim()
        // Whitespace-only input counts as empty and is rejected without locking the view or
        // calling the server.
        if (typed.isEmpty()) return view.showMediaValidation(MediaValidation.EMPTY)
        view.setEditable(false)
        // Binding current keeps the smart cast inside the lambdas; media is a var property, so it
        // cannot be smart cast itself.
        when (val current = media) {
            is Email -> subscribeSingle(
                observable = useCase.validateEmail(typed),
                onSuccess = { status ->
                    val validation = MediaValidation.of(status)
                    if (validation == null) save(useCase.updateMedia(current.copy(reference = typed))) else invalid(validation)
                },
                onError = ::showError
            )
            is MobilePhone -> if (MOBILE.matches(ReferenceFormatter.normalize(typed))) {
                // The normalized text is stored, not the typed one. matches needs the whole string
                // to fit, so a normalized "0612345678" or "+33612345678" passes, while
                // "0112345678" fails here.
                save(useCase.updateMedia(current.copy(reference = ReferenceFormatter.normalize(typed))))
            } else {
                invalid(MediaValidation.INVALID_FORMAT)
            }
            is LandLinePhone -> if (LAND_LINE.matches(ReferenceFormatter.normalize(typed))) {
                // Only landlines send FRENCH_CODE with the update. The pattern admits 1 to 5, 8 or
                // 9 after the prefix, so "0145678901" passes.
                save(useCase.updateMedia(current.copy(reference = ReferenceFormatter.normalize(typed)), FRENCH_CODE))
            } else {
                invalid(MediaValidation.INVALID_FORMAT)
            }
        }
    }

    private fun save(update: Completable) {
        // On completion the success tag is sent before showSuccess, which finishes the screen.
        subscribeCompletable(
            observable = update,
            onComplete = {
                tagManager.track("profil_application_Pageload_modificationcoordonnees_succes")
                view.showSuccess()
            },
            onError = ::showError
        )
    }

    private fun invalid(validation: MediaValidation) {
        view.setEditable(true)
        view.showMediaValidation(validation)
    }

    private fun showError(error: Throwable) {
        view.setEditable(true)
        view.showMessage(ExceptionMapper.toMessage(error))
    }

    /**
     * Exhaustive over the sealed Media, so a new subclass stops this when from compiling until it
     * is given a Kind.
     */
    private fun Media.kind(): Kind = when (this) {
        is Email -> Kind.EMAIL
        is MobilePhone -> Kind.MOBILE
        is LandLinePhone -> Kind.LAND_LINE
    }

    private companion object {
        const val FRENCH_CODE = "+33"
        /**
         * Both patterns need a +33 or 0 prefix and then nine digits, whose first digit separates
         * mobile (6 or 7) from landline.
         */
        val MOBILE = Regex("(\\+33|0)[67][0-9]{8}")
        val LAND_LINE = Regex("(\\+33|0)[1-589][0-9]{8}")
    }
}
