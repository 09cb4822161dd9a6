/*
 * Hosts the pending interstitials in one container. It asks InterstitialManager for the current
 * one and swaps in the fragment that matches its type. The manager's onDismissed callback points
 * at showCurrent, so a dismissal shows the next interstitial, or finishes the activity when
 * current returns null. Pages inside an interstitial move within the same container through the
 * navigate override.
 */
package fr.lantabex.pulsar.profile.ui.interstitial

import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import fr.lantabex.pulsar.profile.ui.interstitial.lep.onboarding.LepOnboardingFragment
import fr.lantabex.pulsar.profile.ui.interstitial.residencytax.ResidencyTaxFragment
import fr.lantabex.pulsar.profile.ui.interstitial.rgpd.RgpdInterstitialFragment
import fr.lantabex.pulsar.profile.ui.interstitial.taxnotice.TaxNoticeInterstitialFragment
import fr.lantabex.pulsar.sdk.ui.AbstractActivity
import org.koin.android.ext.android.inject
import unnamed.FragmentNavigation
import unnamed.InterstitialManager
import unnamed.InterstitialType
import unnamed.PendingInterstitial
import unnamed.R

/**
 * Shows the interstitials waiting for the user after log-in, one after the other (see
 * InterstitialManager), and closes when none is left.
 */
class InterstitialActivity : AbstractActivity(), FragmentNavigation {

    private val interstitialManager: InterstitialManager by inject()

    override fun setUpContent(savedInstanceState: Bundle?) {
        // Built in code and given the id into which every transaction replaces its fragment.
        setContentView(FrameLayout(this).apply { id = R.id.interstitial_container })
        interstitialManager.onDismissed = ::showCurrent
        // After recreation, the fragment manager restores the fragment on screen, so only a fresh
        // start shows the current interstitial.
        if (savedInstanceState == null) {
            showCurrent()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the callback only while it still points here. Bound function references are equal
        // when receiver and function match, so a newer activity's callback is left alone.
        if (interstitialManager.onDismissed == this::showCurrent) {
            interstitialManager.onDismissed = null
        }
    }

    /** Shows the current interstitial, or closes when none is left. */
    private fun showCurrent() {
        val interstitial = interstitialManager.current() ?: return finish()
        // Drops any pages that the previous interstitial pushed, so they never stay under the next
        // one.
        supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        navigate(fragmentOf(interstitial), addToBackStack = false)
    }

    override fun navigate(fragment: Fragment, addToBackStack: Boolean, allowStateLoss: Boolean) {
        val transaction = supportFragmentManager.beginTransaction().replace(R.id.interstitial_container, fragment)
        if (addToBackStack) transaction.addToBackStack(null)
        if (allowStateLoss) transaction.commitAllowingStateLoss() else transaction.commit()
    }

    /**
     * Any other type falls back to the tax residence page, which takes no arguments.
     */
    private fun fragmentOf(interstitial: PendingInterstitial): Fragment = when (interstitial.type) {
        InterstitialType.NOTICE_TAX_INTERSTITIAL ->
            TaxNoticeInterstitialFragment.newInstance(interstitial.ackId, interstitial.data[DATA_DIGITAL_FOLDER_ID])
        InterstitialType.LEP_INTERSTITIAL -> LepOnboardingFragment.newInstance(
            interstitial.ackId,
            interstitial.data[DATA_LEP_ID],
            interstitial.data[DATA_LEP_YEARS]?.split(",")?.map { it.trim() }.orEmpty(),
            interstitial.data[DATA_LEP_END_YEAR]
        )
        InterstitialType.CONSENT_RGPD_INTERSTITIAL -> RgpdInterstitialFragment.newInstance(interstitial.ackId)
        else -> ResidencyTaxFragment()
    }

    private companion object {
        /** Names of the data the bank supplies with an interstitial. */
        const val DATA_DIGITAL_FOLDER_ID = "digitalFolderId"
        const val DATA_LEP_ID = "lepId"
        const val DATA_LEP_YEARS = "lepYears"
        const val DATA_LEP_END_YEAR = "lepEndYear"
    }
}
