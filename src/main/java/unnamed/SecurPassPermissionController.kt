package unnamed

import io.reactivex.Single

/**
 * The permission SecurPass needs on this device: to post the notifications through which the bank
 * asks the user to approve operations.
 */
class SecurPassPermissionController(private val notificationController: NotificationController) {

    fun getPermissionStatus(): Single<Boolean> = Single.fromCallable { notificationController.isEnabled() }
}
