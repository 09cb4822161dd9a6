/*
 * Builds the opt-in entries from the cached media list, handles switch toggles and routes section
 * taps to the email, mobile or help screens. A toggle is tracked in analytics, its media is stored
 * in the use case's private-mobile slot, and a copy with the new opt-in is sent through
 * updateOptIn. That slot is shared state: saveEntryChange, onEmailOptinRequested and
 * applyMobileOptin write it, and copyMediaWithOptin reads it. start fills cachedState, which
 * refreshMobileOptin later uses for its authorization check.
 */
package fr.lantabex.pulsar.profile.ui.newsletters

import fr.lantabex.pulsar.profile.ui.model.Email
import fr.lantabex.pulsar.profile.ui.model.Media
import fr.lantabex.pulsar.profile.ui.model.MobilePhone
import fr.lantabex.pulsar.profile.ui.model.hasSecureMobile
import fr.lantabex.pulsar.profile.ui.model.isUserAuthorizedUpdateMobile
import unnamed.AppConfig
import unnamed.BasePresenter
import unnamed.CachedMediaState
import unnamed.EmailOptinEntry
import unnamed.ExceptionMapper
import unnamed.FeatureFlagsFactory
import unnamed.FeatureKey
import unnamed.FeatureModuleConfig
import unnamed.MobileOptinEntry
import unnamed.NewslettersDetailsEntry
import unnamed.NewslettersPresenter
import unnamed.NewslettersView
import unnamed.NotificationController
import unnamed.ProfileMediaManager
import unnamed.R
import unnamed.Scheduler
import unnamed.SecurPassStatusRepository
import unnamed.SectionHeaderEntry
import unnamed.TagManager
import unnamed.isEnabled

class NewslettersPresenterImpl(
    private val securPassRepository: SecurPassStatusRepository,
    scheduler: Scheduler,
    private val config: AppConfig,
    private val useCase: ProfileMediaManager,
    private val tagManager: TagManager,
    private val notificationController: NotificationController,
) : BasePresenter<NewslettersView>(scheduler),
    NewslettersPresenter {

    /**
     * Stays null until loadCivilStatusEntity succeeds in start, and refreshMobileOptin passes it
     * on as it is.
     */
    private var cachedState: CachedMediaState? = null

    override fun start() {
        super.start()
        tagManager.trackEvent("profil_application_Pageload_optin")
        subscribeSingle(
            observable = useCase.loadCivilStatusEntity(),
            onSuccess = { cachedState = it },
        )
    }

    /**
     * For example, media holding only an Email with an empty reference yields the email entry, the
     * email header and a mobile entry with null media. The mobile header is added only if
     * hasSecureMobile is false.
     */
    override fun loadEntries() {
        view.hideList()
        subscribeSingle(
            observable = useCase.loadOptInMediasCached(),
            onSuccess = { medias ->
                val entries = medias.hasSecureMobile().let { hasOptIn ->
                    buildList {
                        addAll(createEmailEntries(medias, hasOptIn))
                        addAll(createMobileEntries(medias, hasOptIn))
                    }
                }
                view.showEntries(entries)
            },
            onError = {
                view.showLoaderMessage(ExceptionMapper.map(it), null)
            },
        )
    }

    /**
     * Rebuilt from config on every call, so each check reads the config as it is at that moment.
     */
    private fun getFeatureFlags(): FeatureModuleConfig {
        return FeatureFlagsFactory.create(config)
    }

    override fun onEmailOptinRequested() {
        useCase.setPrivateMobile(Email())
        val hasEmail = getFeatureFlags().isEnabled(FeatureKey.PROFILE_FEATURE_EMAIL)
        view.openEmailOrMode(hasEmail)
    }

    override fun onMobileOptinRequested() {
        // When notifications are already enabled, nothing is shown.
        if (!notificationController.isEnabled()) {
            view.showOptinErrorDialog()
        }
    }

    override fun onEntrySwitched(item: NewslettersDetailsEntry) {
        // Only a mobile entry switched on asks for the notification check afterwards
        var mobileOptinEnabled = false
        // Email toggles are tracked as switchemail, and every other entry counts as an SMS switch.
        if (item is EmailOptinEntry) {
            if (item.isChecked) {
                tagManager.trackEvent(
                    "profil_application_Clickevent_optin_switchemail",
                    "switch" to "On",
                )
            } else {
                tagManager.trackEvent(
                    "profil_application_Clickevent_optin_switchemail",
                    "switch" to "Off",
                )
            }
        } else if (item.isChecked) {
            mobileOptinEnabled = true
            tagManager.trackEvent(
                "profil_application_Clickevent_optin_switchsms",
                "switch" to "On",
            )
        } else {
            tagManager.trackEvent(
                "profil_application_Clickevent_optin_switchsms",
                "switch" to "Off",
            )
        }
        // This must run before copyMediaWithOptin below, because that copy reads the slot filled
        // here.
        saveEntryChange(item)

        view.showSnackbarError()
        // The stored media is copied with optIn set to the switch state and sent along with that
        // state. Success offers the mobile snackbar, and failure shows the mapped message with a
        // reload action.
        subscribeCompletable(
            observable = useCase.updateOptIn(
                copyMediaWithOptin(item.isChecked),
                item.isChecked,
            ),
            onComplete = { view.showMobileOptinSnackbar(mobileOptinEnabled) },
            onError = { error -> view.showSnackbarMessage(ExceptionMapper.map(error)) },
        )
    }

    /**
     * Mobile opens only if the user is enrolled locally and active, the mobile flag is on, and
     * cachedState authorizes it. If any of these fails, or the status fetch errors, help opens
     * instead.
     */
    override fun refreshMobileOptin() {
        subscribeSingle(
            observable = securPassRepository.getFullStatus(),
            onSuccess = { securPassStatus ->
                applyMobileOptin(
                    securPassStatus.isUserEnrolledLocallyActive &&
                        getFeatureFlags().isEnabled(FeatureKey.PROFILE_FEATURE_MOBILE) &&
                        cachedState.isUserAuthorizedUpdateMobile(),
                )
            },
            onError = {
                view.openMobileOrHelp(false)
            },
        )
    }

    /**
     * A fresh MobilePhone is stored only when the mobile screen will open.
     */
    private fun applyMobileOptin(hasMobile: Boolean) {
        if (hasMobile) useCase.setPrivateMobile(MobilePhone())
        view.openMobileOrHelp(hasMobile)
    }

    /**
     * Header entries carry no media, so they store null.
     */
    private fun saveEntryChange(item: NewslettersDetailsEntry) {
        useCase.setPrivateMobile(
            media = when (item) {
                is MobileOptinEntry -> item.media
                is EmailOptinEntry -> item.media
                else -> null
            },
        )
    }

    /**
     * Only MobilePhone and Email are copied. Any other value, null included, reaches
     * failUnmanagedMedia, which throws IllegalStateException.
     */
    private fun copyMediaWithOptin(isChecked: Boolean): Media {
        return when (useCase.getPrivateMobile()) {
            is MobilePhone -> (useCase.getPrivateMobile() as MobilePhone).copy(optIn = isChecked)
            is Email -> (useCase.getPrivateMobile() as Email).copy(optIn = isChecked)
            else -> failUnmanagedMedia()
        }
    }

    private fun createEmailEntries(
        medias: List<Media>,
        hasOptIn: Boolean,
    ): List<NewslettersDetailsEntry> {
        // This is the first Email in the list, or null when there is none, and a null email gives
        // false for the contact flag.
        val email = medias.firstOrNull { it is Email } as? Email
        return buildList {
            add(
                EmailOptinEntry(
                    email,
                    hasOptIn,
                    email?.isContact() == true,
                ),
            )
            // The email header appears when there is no email or its reference is null or empty.
            if (email?.reference.isNullOrEmpty()) {
                add(SectionHeaderEntry(R.string.newsletters_email_section))
            }
        }
    }

    private fun createMobileEntries(
        medias: List<Media>,
        hasOptIn: Boolean,
    ): List<NewslettersDetailsEntry> {
        // This is the first MobilePhone in the list, or null, and a missing phone gives false for
        // the contact flag.
        val mobile = medias.firstOrNull { it is MobilePhone } as? MobilePhone
        return buildList {
            add(
                MobileOptinEntry(
                    mobile,
                    hasOptIn,
                    mobile?.isContact() == true,
                ),
            )
            // Unlike the email header, this one depends on hasSecureMobile over all the media, not
            // on the phone's reference.
            if (!medias.hasSecureMobile()) {
                add(SectionHeaderEntry(R.string.newsletters_mobile_section))
            }
        }
    }

    /**
     * Returning Nothing lets this call stand as a when branch typed as Media.
     */
    private fun failUnmanagedMedia(): Nothing {
        error("Not yet managed")
    }
}
