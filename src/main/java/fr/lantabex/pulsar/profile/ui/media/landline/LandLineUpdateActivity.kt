package fr.lantabex.pulsar.profile.ui.media.landline

import android.text.InputType
import fr.lantabex.pulsar.profile.ui.media.MediaUpdateActivity
import fr.lantabex.pulsar.profile.ui.media.ProfileMediaPresenter
import unnamed.R

/** The change of the user's landline number. */
class LandLineUpdateActivity : MediaUpdateActivity(
    ProfileMediaPresenter.Kind.LAND_LINE,
    R.string.profile_land_line_update_title,
    InputType.TYPE_CLASS_PHONE
)
