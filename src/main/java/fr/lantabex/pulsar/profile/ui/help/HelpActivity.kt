package fr.lantabex.pulsar.profile.ui.help

import fr.lantabex.pulsar.profile.ui.InfoActivity
import unnamed.R

/** How to change one's mobile number when the app can't do it: with SecurPass, or with the adviser. */
class HelpActivity : InfoActivity(R.string.profile_help_title, R.string.profile_help_message)
