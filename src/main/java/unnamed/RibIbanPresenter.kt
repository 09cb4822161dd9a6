package unnamed

import fr.lantabex.pulsar.accounts.configuration.FeatureFlag
import io.reactivex.Single
import java.io.File

/**
 * Presenter of an account's bank details (RIB/IBAN): shows them with the account's label, holder
 * and bank, or that the account has none; downloads them as a PDF to open or share.
 */
class RibIbanPresenter(
    scheduler: Scheduler,
    private val accountId: String,
    private val synthesisRepository: SynthesisRepository,
    private val ribIbanRepository: RibIbanRepository,
    private val configuration: AppConfig,
    private val documentsDir: File
) : BasePresenter<RibIbanView>(scheduler) {

    override fun start() {
        super.start()
        subscribeSingle(
            Single.zip(synthesisRepository.findAccount(accountId), ribIbanRepository.getRibIban(accountId)) { account, rib -> account to rib },
            { (account, rib) ->
                val ribIban = rib.value
                if (ribIban == null || !FeatureFlags.isEnabled(configuration, FeatureFlag.ACCOUNT_FEATURE_DISPLAY_RIB_IBAN)) {
                    view.showUnavailable()
                } else {
                    view.showRibIban(
                        ribIban,
                        account.title ?: account.label.orEmpty(),
                        account.name.orEmpty(),
                        LabelFactory.fromString(account.bankName),
                        FeatureFlags.isEnabled(configuration, FeatureFlag.ACCOUNT_FEATURE_DOWNLOAD_RIB_IBAN)
                    )
                }
            },
            { view.showError() }
        )
    }

    /** Downloads the RIB as a PDF, then has it shared ([isShare]) or opened. */
    fun downloadPdf(isShare: Boolean) {
        subscribeSingle(
            ribIbanRepository.downloadPdf(accountId).map { bytes ->
                File(documentsDir, "rib_$accountId.pdf").apply {
                    parentFile?.mkdirs()
                    writeBytes(bytes)
                }
            },
            { view.showPdf(it, isShare) },
            { view.showToasterError() }
        )
    }
}
