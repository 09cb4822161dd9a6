package fr.lantabex.pulsar.profile.ui.media.mobile.main

import android.text.InputType
import fr.lantabex.pulsar.profile.ui.media.MediaUpdateActivity
import fr.lantabex.pulsar.profile.ui.media.ProfileMediaPresenter
import unnamed.R

/** The change of the user's mobile number. */
class MobileUpdateActivity : MediaUpdateActivity(
    ProfileMediaPresenter.Kind.MOBILE,
    R.string.profile_mobile_update_title,
    InputType.TYPE_CLASS_PHONE
)
