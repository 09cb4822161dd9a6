package fr.lantabex.pulsar.profile.ui.interstitial.lep

import java.time.LocalDate

/** The LEP eligibility proof interstitial. */
object LepInterstitial {

    /** The end of the LEP year asked about when the bank names none: the current year. */
    fun defaultEndYear(): String = LocalDate.now().year.toString()
}
