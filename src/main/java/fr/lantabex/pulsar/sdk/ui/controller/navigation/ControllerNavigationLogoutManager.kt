package fr.lantabex.pulsar.sdk.ui.controller.navigation

import android.app.Activity
import android.content.Intent
import unnamed.AppConfig
import unnamed.PageTarget
import unnamed.Scheduler
import unnamed.SessionManager

/**
 * Logs out from a screen of the main navigation: ends the session (a failed logout still goes on)
 * and restarts the app at its start screen in a new task.
 */
class ControllerNavigationLogoutManager(
    private val scheduler: Scheduler,
    private val sessionManager: SessionManager,
    private val appConfig: AppConfig
) {
    fun logout(activity: Activity) {
        sessionManager.logOut()
            .onErrorComplete()
            .subscribeOn(scheduler.io())
            .observeOn(scheduler.mainThread())
            .subscribe {
                appConfig.navigate(activity, PageTarget.LOGIN_STARTUP, flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
    }
}
