package fr.lantabex.pulsar.profile.ui.media.email.main

import android.text.InputType
import fr.lantabex.pulsar.profile.ui.media.MediaUpdateActivity
import fr.lantabex.pulsar.profile.ui.media.ProfileMediaPresenter
import unnamed.R

/** The change of the user's e-mail address. */
class EmailUpdateActivity : MediaUpdateActivity(
    ProfileMediaPresenter.Kind.EMAIL,
    R.string.profile_email_update_title,
    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
)
