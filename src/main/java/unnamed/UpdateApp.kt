package unnamed

import android.app.Activity
import android.widget.Toast
import androidx.annotation.StringRes

/** The app-update prompt, as its presenter drives it. */
interface UpdateAppView {
    fun showToast(@StringRes bundleId: Int)
}

/** The app-update prompt: its button leads to the store. */
class UpdateAppPresenter(private val tagManager: TagManager) : PresenterBase<UpdateAppView> {

    private var view: UpdateAppView? = null

    override fun attachView(view: UpdateAppView) {
        this.view = view
    }

    override fun start() {
        tagManager.trackPage("parametrage_application_Pageload_miseajour")
    }

    override fun stop() {
        view = null
    }

    fun onUpdateClicked() {
        tagManager.trackEvent("parametrage_application_Clickevent_miseajour")
        view?.showToast(R.string.update_app_opening_store)
    }
}

/** Tells the user that the store opens, and opens the app's page there. */
class AppUpdateNotifier {
    fun notify(activity: Activity, message: String) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        AppSettingsHelper.openStore(activity, activity.packageName)
    }
}
