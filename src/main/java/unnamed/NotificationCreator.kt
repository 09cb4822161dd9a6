package unnamed

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/**
 * The SecurPass notification, through which the bank asks the user to approve an operation (it is
 * posted on the push of the SecurPass server under NOTIFICATION_ID); dismiss removes it.
 */
class NotificationCreator(private val context: Context) {

    fun dismiss() {
        NotificationManagerCompat.from(context).cancel(NOTIFICATION_ID)
    }

    companion object {
        const val NOTIFICATION_ID = 0x5EC
    }
}
