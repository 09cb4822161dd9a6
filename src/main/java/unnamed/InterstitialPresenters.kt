package unnamed

import fr.lantabex.pulsar.comm.bapi.model.consent.ConsentStatus
import fr.lantabex.pulsar.comm.bapi.model.consent.ConsentType

/**
 * The thanks after the tax notice was sent: acknowledging (or leaving) ends the interstitial; the
 * user may give their opinion of the app first.
 */
class TaxNoticeThankPresenter(
    scheduler: Scheduler,
    private val config: AppConfig,
    private val interstitialManager: InterstitialManager,
    private val tagManager: TagManager
) : BasePresenter<TaxNoticeThankView>(scheduler) {

    private var ackId: String? = null

    override fun start() {
        super.start()
        tagManager.track("profil_application_Pageload_avisimposition–remerciement")
        view.setUserReviewVisible(true)
    }

    fun setAckId(ackId: String?) {
        this.ackId = ackId
    }

    /** Sends the answer (acknowledged when the user confirms), then ends the interstitial whatever the answer's fate. */
    fun setAcknowledged(acknowledged: Boolean) {
        subscribeCompletable(
            observable = interstitialManager.acknowledge(ackId, acknowledged),
            onComplete = { interstitialManager.dismiss() },
            onError = { interstitialManager.dismiss() }
        )
    }

    fun onUserReviewClicked() {
        tagManager.track("profil_application_Clickevent_avisimposition-remerciement_avis")
        view.openUrl(ConfigValues.getValue(FeatureFlagsFactory.create(config), ProfileUrlKey.USER_REVIEW_URL_KEY))
    }

    /** Back from the opinion page: it was given. */
    fun onReturnFromWebView() {
        view.setUserReviewVisible(false)
    }
}

/**
 * The thanks after the LEP eligibility proof was sent, for the years asked about; continuing
 * acknowledges the interstitial and ends it.
 */
class LepThankPresenter(
    private val years: List<String>,
    private val ackId: String?,
    scheduler: Scheduler,
    private val config: AppConfig,
    private val interstitialManager: InterstitialManager,
    private val tagManager: TagManager
) : BasePresenter<LepThankView>(scheduler) {

    override fun start() {
        super.start()
        tagManager.track("profil_application_Pageload_livretepargnepopulaire-remerciement")
        view.showContent(
            LabelFactory.resource(R.string.lep_thank_header),
            LabelFactory.plural(Plurals.lep_thank_message, years.size, years.joinToString(" et ")),
            true
        )
    }

    fun onUserReviewClicked() {
        view.openWebPage(ConfigValues.getValue(FeatureFlagsFactory.create(config), ProfileUrlKey.USER_REVIEW_URL_KEY))
    }

    /** Back from the opinion page: it was given, the review invitation goes. */
    fun onWebViewResult() {
        view.showContent(
            LabelFactory.resource(R.string.lep_thank_header),
            LabelFactory.plural(Plurals.lep_thank_message, years.size, years.joinToString(" et ")),
            false
        )
    }

    fun onContinue() {
        subscribeCompletable(
            observable = interstitialManager.acknowledge(ackId, true),
            onComplete = { interstitialManager.dismiss() },
            onError = { interstitialManager.dismiss() }
        )
    }
}

/**
 * The payment data (RGPD) consent interstitial: the user accepts or refuses that the bank uses
 * their payment data; the answer is saved as their consent, then the interstitial is acknowledged.
 */
class RgpdPresenter(
    scheduler: Scheduler,
    private val config: AppConfig,
    private val repository: InterstitialRepository,
    private val interstitialManager: InterstitialManager,
    private val tagManager: TagManager
) : BasePresenter<RgpdView>(scheduler) {

    override fun start() {
        super.start()
        tagManager.track("profil_application_Pageload_consentementrgpd-interstitiel")
        view.initialize()
    }

    /** Shows the consent asked for, once the bank says it is still unanswered. */
    fun onInitialize(ackId: String?) {
        subscribeSingle(
            observable = repository.getConsent(ConsentType.RGPD),
            onSuccess = { status ->
                if (status == ConsentStatus.YES || status == ConsentStatus.NO) {
                    onAcknowledgeConsent(ackId)
                } else {
                    val bank = config.banks.firstOrNull { it.entityCode == config.user.bankCode }?.name.orEmpty()
                    view.showSettings(LabelFactory.resource(R.string.rgpd_brand, bank), LabelFactory.resource(R.string.rgpd_settings_name))
                }
            },
            onError = { view.showError() }
        )
    }

    fun onAcceptClicked(ackId: String?) {
        tagManager.track("profil_application_Clickevent_consentementrgpd-interstitiel_accepter")
        subscribeCompletable(
            observable = repository.updateConsent(ConsentType.RGPD, ConsentStatus.YES),
            onComplete = { view.acknowledgeConsent() },
            onError = { view.showError() }
        )
    }

    fun onRefuseClicked(ackId: String?) {
        tagManager.track("profil_application_Clickevent_consentementrgpd-interstitiel_refuser")
        subscribeCompletable(
            observable = repository.updateConsent(ConsentType.RGPD, ConsentStatus.NO),
            onComplete = { view.showGenericMessage { onAcknowledgeConsent(ackId) } },
            onError = { view.showError() }
        )
    }

    /** The answer was saved: the interstitial is acknowledged and ends. */
    fun onAcknowledgeConsent(ackId: String?) {
        subscribeCompletable(
            observable = interstitialManager.acknowledge(ackId, true),
            onComplete = { interstitialManager.dismiss() },
            onError = { view.showError() }
        )
    }

    /** Leaving without answering: the interstitial will be asked again at the next log-in. */
    fun onNavigateUpClicked() {
        interstitialManager.dismiss()
    }
}
