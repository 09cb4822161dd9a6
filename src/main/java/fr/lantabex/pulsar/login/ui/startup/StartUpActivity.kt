/*
 * Runs the startup screen, which needs no sign-in. On creation it sets the layout, adds a
 * long-press security check on the root view, applies the Crashlytics tracking consent to
 * Crashlytics and Analytics, then calls the presenter's onReset. The StartupView overrides below
 * show update prompts, errors and the waiting room, or route the launching intent. Routing goes to
 * card enrollment, a deep link or login, and the activity then finishes. Every collaborator is
 * injected lazily, so each is created on first use.
 */
package fr.lantabex.pulsar.login.ui.startup

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import fr.lantabex.pulsar.comm.errors.WaitingRoomException
import fr.lantabex.pulsar.login.R
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import org.koin.android.ext.android.inject
import timber.log.Timber
import unnamed.ActivateCrashlyticsConfig
import unnamed.AppConfig
import unnamed.AppSettingsHelper
import unnamed.ConnectivityChecker
import unnamed.DeepLinkHandler
import unnamed.GenericDisplayable
import unnamed.LabelFactory
import unnamed.DeepLinkParser
import unnamed.PageTarget
import unnamed.ResetListener
import unnamed.SecurityChecker
import fr.lantabex.pulsar.login.ui.startup.SettingsProvider
import unnamed.StartupView
import unnamed.TextResource
import unnamed.enables
import unnamed.startLogin
import unnamed.trackInfo
import unnamed.trackingConsents

class StartUpActivity : BaseActivity2<StartupView, ResetListener>(), StartupView {

    /* Resolved lazily at first access */
    override val presenter: ResetListener by inject()
    private val connectivity: ConnectivityChecker by inject()
    private val securityChecker: SecurityChecker by inject()
    private val dialogManager: DeepLinkHandler by inject()
    private val router: AppConfig by inject()
    private val settingsProvider: SettingsProvider by inject()
    private val linkResolver: DeepLinkParser by inject()

    override var isReady: Boolean = false

    // The start runs before any log-in.
    override val requiresAuthentication: Boolean = false

    @SuppressLint("MissingPermission")
    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_start_up)

        // Returning true consumes the long click, so no other long-click handling runs after the
        // security check.
        findViewById<View>(R.id.content)?.setOnLongClickListener {
            securityChecker.checkSecurity(this)
            return@setOnLongClickListener true
        }

        // One consent flag turns both Crashlytics and Analytics collection on or off. It is
        // applied before onReset, so the setting is in place before the presenter's startup work
        // begins.
        val crashlyticsEnabled = appConfig.trackingConsents().enables(ActivateCrashlyticsConfig.CRASHLYTICS)
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(crashlyticsEnabled)
        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(crashlyticsEnabled)

        presenter.onReset()
    }

    override fun finishAndGoHome() {
        Timber.d("DeepLink Received | intent = ${intent.data}")
        val data = intent.dataString
        // The action check comes first, so an action ending in ".a2a" opens card enrollment even
        // when the intent also carries a URI. A null action makes the safe call give null, which
        // does not equal true.
        if (intent.action?.endsWith(".a2a") == true) {
            openCardsEnrollment()
        } else if (data != null) {
            openDeepLink(data)
        } else {
            startLogin(this)
        }
        // All three branches end here, so the startup activity always closes. The no-animation
        // transition is applied right after finish().
        finish()
        overridePendingTransition(R.anim.no_animation, R.anim.no_animation)
    }

    private fun openDeepLink(url: String) {
        // The parsed link supplies a destination and arguments to the handler. proceedToLogin is
        // passed along as its callback.
        linkResolver.parse(url, router)
            .let { link ->
                dialogManager.handle(router, this, link.destination, link.arguments) { proceedToLogin() }
            }
    }

    private fun openCardsEnrollment() {
        appConfig.navigate(
            context = this,
            target = PageTarget.CARDS_SAMSUNG_ENROLLMENT,
            flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT,
            extras = bundleOf(Intent.EXTRA_TEXT to intent.getStringExtra(Intent.EXTRA_TEXT).orEmpty()),
        )
    }

    override fun displayUpdate(
        title: TextResource,
        message: TextResource,
        errorCode: TextResource?,
        updateRequired: Boolean,
    ) {
        // The positive action logs a click event and opens the store listing. The negative action
        // depends on updateRequired, and errorCode, which may be null, is shown as the micro
        // label.
        displayGenericMessage(
            title, message, R.drawable.icon_update_mandatory,
            positiveCallback = {
                tracker.trackSimpleEvent("connexion_aide:nouvelleversiondisponible__clicaide:nouvelleversiondisponible")
                openAppStore()
            },
            positiveLabel = LabelFactory.fromResource(R.string.search_credit_operation_update),
            negativeCallback = createDismissCallback(updateRequired),
            microLabel = errorCode
        )
        trackUpdateDisplay(updateRequired)
    }

    override fun showError(error: Throwable, retryAction: () -> Unit) {
        // Connectivity is checked twice: once to pick the label and again on tap. If the
        // connection is back, the retry runs and the message closes. Otherwise finishAndGoHome
        // routes the intent and finishes.
        displayGenericError(
            error,
            microLabel = if (connectivity.isConnected()) LabelFactory.fromResource(R.string.informations_unavailable)
            else LabelFactory.fromResource(R.string.informations_not_connected),

            callback = {
                if (connectivity.isConnected()) {
                    retryAction()
                    dismiss()
                } else {
                    finishAndGoHome()
                }
            })
    }

    override fun showWaitingRoom() {
        // The error shows the not-connected label, and its only action closes the activity.
        displayGenericError(
            error = WaitingRoomException(),
            microLabel = LabelFactory.fromResource(R.string.informations_not_connected),
            callback = { finish() }
        )
    }

    private fun openAppStore() {
        val appPackageName: String = packageName
        AppSettingsHelper.openStore(this, appPackageName)
    }

    private fun proceedToLogin() {
        trackInfo(R.string.deeplink_message)
        // Login starts only when the router's session is not yet authenticated. The info message
        // is logged either way.
        if (!router.session.authenticated) {
            startLogin(this)
        }
    }

    private fun trackUpdateDisplay(mandatory: Boolean) {
        // For example, mandatory = true logs the "miseajournecessaire" error event, and false logs
        // the "nouvelleversiondisponible" help event.
        tracker.trackSimpleEvent(
            if (mandatory) {
                "connexion_erreur:miseajournecessaire__affichageerreur:miseajournecessaire"
            } else {
                "connexion_aide:nouvelleversiondisponible__affichageaide:nouvelleversiondisponible"
            }
        )
    }

    // A mandatory update offers no way to dismiss the message
    private fun createDismissCallback(mandatory: Boolean): (GenericDisplayable.() -> Unit)? = if (mandatory) {
        null
    } else {
        { finishAndGoHome() }
    }

    companion object
}
