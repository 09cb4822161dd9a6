/*
 * Shows the blocked-PIN screen. The presenter is built with the locked-from-SecurPass flag, fills
 * the texts and image through showBlockedPinEntity, and on continue may call startEnrolment. The
 * process context and keyring id are read from intent extras on every access. Enrolment navigation
 * runs as an Rx chain whose subscription is held in a composite that onDestroy disposes. On
 * success the built intent is launched and this screen finishes; on failure the loader is hidden
 * and a generic error is shown.
 */
package fr.lantabex.pulsar.securpass.ui.blocked

import android.content.Intent
import android.os.Bundle
import android.view.View
import fr.lantabex.pulsar.sdk.domain.model.securpass.EnrolmentOriginType
import fr.lantabex.pulsar.sdk.domain.model.securpass.ProcessContextType
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import fr.lantabex.pulsar.sdk.utils.extension.android.launchActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import timber.log.Timber
import unnamed.ActivityIntentDelegate
import unnamed.AnimationIds
import unnamed.BlockedPinBinding
import unnamed.BlockedPinEntity
import unnamed.BlockedPinPresenter
import unnamed.BlockedPinView
import unnamed.Scheduler
import unnamed.StringResources
import unnamed.displaySecurPassUnavailable

internal class BlockedPinActivity :

    BaseActivity2<BlockedPinView, BlockedPinPresenter>(),
    BlockedPinView {

    /**
     * Turns the stored ordinal back into an enum constant; when the intent has no extras bundle,
     * UNKNOWN's ordinal is used.
     */
    private val processContext: ProcessContextType
        get() = ProcessContextType.values()[intent?.extras?.getInt("PROCESS_CONTEXT")
            ?: ProcessContextType.UNKNOWN.ordinal]

    private val keyringId: String
        get() = intent.getStringExtra("SECURPASS_KEYRING_ID") ?: ""

    private val isLockedFromSecurPassOnly: Boolean
        get() = intent?.extras?.getBoolean("LOCKED_FROM_SECURPASS_ONLY", false) ?: false

    private val navigationProvider: ActivityIntentDelegate by inject()
    private val schedulers: Scheduler by inject()

    private val disposables = CompositeDisposable()

    /**
     * The flag is read when the lazy injection first resolves, so the intent must already be in
     * place at that point.
     */
    override val presenter: BlockedPinPresenter by inject {
        parametersOf(isLockedFromSecurPassOnly)
    }

    /**
     * Inflated on first access; NONE skips synchronisation, so it must only be touched from the
     * main thread.
     */
    private val binding: BlockedPinBinding by lazy(LazyThreadSafetyMode.NONE) {
        BlockedPinBinding.inflate(
            layoutInflater
        )
    }

    private fun onNavigationIntent(intent: Intent) {
        startIntentAndFinish(intent)
    }

    private fun onNavigationError(error: Throwable) {
        hideLoader()
        Timber.d("Impossible de récupérer la vue de l'enrôlement")
        displayGenericError(error)
    }

    private fun onContinueClicked(view: View) {
        presenter.onContinue(keyringId, processContext)
    }

    private fun onCloseClicked(view: View) {
        closeWithTransition()
    }

    override fun setupView(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        setSystemUIColors(false, false)

        binding.continueButton.setOnClickListener(this::onContinueClicked)

        binding.closeButton.setOnClickListener(this::onCloseClicked)

        presenter.onSetup(processContext)
    }

    override fun showBlockedPinEntity(blockedPinEntity: BlockedPinEntity) {
        binding.titleView.text = getString(blockedPinEntity.titleRes)
        binding.descriptionView.text = getString(blockedPinEntity.descriptionRes)
        binding.continueButton.text = getString(blockedPinEntity.continueRes)
        binding.closeButton.text = getString(blockedPinEntity.closeRes)
        binding.imageView.setImageResource(blockedPinEntity.imageRes)
    }

    fun startIntentAndFinish(intent: Intent) {
        hideLoader()
        launchActivity(intent)
        finish()
    }

    override fun startEnrolment(enrolmentOriginType: EnrolmentOriginType) {
        showLoader()
        // The intent is built on the subscribe scheduler and delivered on the observe scheduler;
        // the loader shown above stays up until onNavigationIntent or onNavigationError hides it.
        navigationProvider.createEnrolmentIntent(this, enrolmentOriginType, processContext)
            .subscribeOn(schedulers.subscribeScheduler())
            .observeOn(schedulers.observeScheduler())
            .subscribe(this::onNavigationIntent, this::onNavigationError)
            .addTo(disposables)
    }

    override fun isCancellable(): Boolean {
        // Only outband usage is non-cancellable; every other context, UNKNOWN included, returns
        // true.
        return processContext != ProcessContextType.USAGE_OUTBAND
    }

    override fun showLoader() {
        binding.loader.provide(StringResources.loading)
    }

    fun hideLoader() {
        binding.loader.hide()
    }

    override fun showSecurPassUnavailable() {
        hideLoader()
        displaySecurPassUnavailable { dismiss() }
    }

    override fun onBackPressed() {
        closeWithTransition()
    }

    override fun onDestroy() {
        // Disposing first drops any pending enrolment callback, so it cannot touch views or start
        // an activity after destruction.
        disposables.dispose()
        super.onDestroy()
    }

    private fun closeWithTransition() {
        // overridePendingTransition is called right after finish so the given animations apply to
        // this exit.
        super.finish()
        overridePendingTransition(AnimationIds.enter, AnimationIds.exit)
    }
}
