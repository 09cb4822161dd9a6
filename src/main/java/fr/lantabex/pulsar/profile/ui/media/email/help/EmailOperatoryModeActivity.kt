package fr.lantabex.pulsar.profile.ui.media.email.help

import fr.lantabex.pulsar.profile.ui.InfoActivity
import unnamed.R

/** How to change one's e-mail address when the app can't do it. */
class EmailOperatoryModeActivity : InfoActivity(R.string.profile_email_mode_title, R.string.profile_email_mode_message)
