package fr.lantabex.pulsar.appcommon.ui.onboarding.fragments

import androidx.fragment.app.Fragment

/**
 * The page of the onboarding step OnboardingPageStep. Nothing in the tree tells what the page
 * shows (OnboardingPageStep only builds it), so it has no content of its own.
 */
class OnboardingPageFragment : Fragment()
