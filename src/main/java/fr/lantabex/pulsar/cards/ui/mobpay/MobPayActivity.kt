/*
 * Runs the Mob'Pay enrolment flow as a series of fragments swapped into one container, under the
 * control of the injected presenter. On first creation it maps the intent's entry-point string to
 * an EntryPoint and starts the presenter with the card id. After that, the presenter drives the
 * screen through the ViewStateListener callbacks. Each callback sets the action bar title and
 * slides in one fragment, and its boolean picks the slide direction. Back and up go through
 * presenter.onExit and onBack until enrolment is finished. setLoading ends the activity with a
 * result code.
 */
package fr.lantabex.pulsar.cards.ui.mobpay

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import fr.lantabex.pulsar.cards.ui.mobpay.eula.EulaFragment
import fr.lantabex.pulsar.cards.ui.mobpay.onboarding.OnboardingFragment
import fr.lantabex.pulsar.cards.ui.mobpay.phone.change.PhoneChangeFragment
import fr.lantabex.pulsar.cards.ui.mobpay.phone.confirmation.PhoneConfirmationFragment
import fr.lantabex.pulsar.cards.ui.mobpay.selection.MobPaySelectionFragment
import fr.lantabex.pulsar.cards.ui.mobpay.success.MobPaySuccessFragment
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import fr.lantabex.pulsar.sdk.utils.extension.android.replace
import org.koin.android.ext.android.inject
import unnamed.AnimationIds
import unnamed.CardLayoutIds
import unnamed.EntryPoint
import unnamed.IntentParams
import unnamed.LayoutIds
import unnamed.MobPayPresenter
import unnamed.ResourceIds
import unnamed.StringIds
import unnamed.TextResource
import unnamed.ViewStateListener

internal class MobPayActivity : BaseActivity2<ViewStateListener, MobPayPresenter>(), ViewStateListener {

    override val presenter: MobPayPresenter by inject()

    override val contentLayoutRes: Int = LayoutIds.activity_content

    /**
     * When fragmentSlidesToLeft is true, the new fragment enters from the right and the old one
     * leaves to the left. When it is false, the motion is reversed, so setEmpty(false) brings the
     * EULA in from the left.
     */
    private fun replaceFragment(fragment: Fragment, fragmentSlidesToLeft: Boolean) {
        val slideRightAnimation = if (fragmentSlidesToLeft) AnimationIds.slide_in_right else AnimationIds.slide_in_left
        val slideLeftAnimation = if (fragmentSlidesToLeft) AnimationIds.slide_out_left else AnimationIds.slide_out_right

        this.replace(
            ResourceIds.fragment_container,
            fragment,
            in_animate = slideRightAnimation,
            out_animate = slideLeftAnimation
        )
    }

    private fun setActionBarTitle(@StringRes title: Int) {
        // If there is no support action bar, the safe call skips the title silently.
        supportActionBar?.title = getString(title)
    }

    override fun setUpView(savedInstanceState: Bundle?) {
        initNavigationBar(false)
    }

    override fun setUpContent(savedInstanceState: Bundle?) {
        super.setUpContent(savedInstanceState)
        // The layout is set before presenter.start, so fragment_container already exists when the
        // first state callback replaces a fragment.
        setContentView(CardLayoutIds.mobpay_activity)
        // The presenter is started only on first creation. On recreation, the fragment manager
        // restores the current fragment instead.
        if (savedInstanceState == null) {
            // A missing or unrecognised entry point makes error() throw an IllegalStateException,
            // which aborts the screen's setup.
            val entryPoint = when (IntentParams.getEntryPoint(intent)) {
                "CARD_INTENT_PARAM_ENROLLED_CARD" -> EntryPoint.ALREADY_ENROLLED
                "CARD_INTENT_PARAM_NOT_ENROLLED_CARD" -> EntryPoint.NOT_ENROLLED
                else -> error("Entry point was not specified!")
            }
            presenter.start(IntentParams.getCardId(intent), entryPoint)
        }
    }

    override fun setLoading(loading: Boolean) {
        // Despite its name, this callback ends the flow: it stores the result code derived from
        // the flag and finishes the activity.
        setResult(IntentParams.getResultCode(loading))
        finish()
    }

    override fun logout(): Boolean {
        // The presenter is told about the exit before the base logout runs, and the base class's
        // result is returned unchanged.
        presenter.onExit()
        return super.logout()
    }

    override fun navigateUp(): Boolean {
        // Before enrolment finishes, up acts like back and lets the presenter decide. Afterwards
        // it simply finishes. The method returns true in both cases, so up is always treated as
        // handled.
        if (!presenter.isEnrolmentFinished()) {
            onBackPressed()
        } else {
            finish()
        }
        return true
    }

    override fun onBackPressed() {
        // super.onBackPressed is never called, so back never pops or finishes the activity by
        // itself. onExit is notified first, and then onBack leaves navigation to the presenter.
        presenter.onExit()
        presenter.onBack()
    }

    override fun setEmpty(onboarding: Boolean) {
        // setEmpty shows the EULA and setChecked shows onboarding, and both use the same
        // mobpay_title.
        setActionBarTitle(StringIds.mobpay_title)
        replaceFragment(EulaFragment.newInstance(), onboarding)
    }

    override fun setError(loading: Boolean) {
        setActionBarTitle(StringIds.mobpay_selection_title)
        replaceFragment(MobPaySelectionFragment.newInstance(), loading)
    }

    override fun setSelected(loading: Boolean) {
        setActionBarTitle(StringIds.mobpay_success_title)
        replaceFragment(MobPaySuccessFragment.newInstance(), loading)
    }

    override fun setEnabled(loading: Boolean) {
        setActionBarTitle(StringIds.mobpay_confirm)
        replaceFragment(PhoneConfirmationFragment.newInstance(), loading)
    }

    override fun setVisible(loading: Boolean) {
        setActionBarTitle(StringIds.mobpay_phone_change_title)
        replaceFragment(PhoneChangeFragment.newInstance(), loading)
    }

    override fun setChecked(loading: Boolean) {
        setActionBarTitle(StringIds.mobpay_title)
        replaceFragment(OnboardingFragment.newInstance(), loading)
    }

    /** An error of the flow: the generic error, whose button closes the flow. */
    override fun showError(title: TextResource?, message: TextResource?, retry: (() -> Unit)?) {
        // If retry is non-null, invoking it returns Unit, which is not null, so finish is skipped.
        // Only a null retry makes the button finish the activity. The title argument is not used.
        displayGenericError(message, { retry?.invoke() ?: finish() }, null)
    }
}
