package fr.lantabex.pulsar.login

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import fr.lantabex.pulsar.appModules
import fr.lantabex.pulsar.login.ui.login.LoginActivity
import fr.lantabex.pulsar.login.ui.login.bankselection.BankSelectionFragment
import fr.lantabex.pulsar.login.ui.login.identifier.LoginIdentifierFragment
import fr.lantabex.pulsar.login.ui.login.password.PasswordInputFragment
import fr.lantabex.pulsar.sdk.ui.comingsoon.ComingSoonActivity
import org.junit.Assert.assertEquals
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import unnamed.FeatureModuleConfig
import unnamed.PageTarget
import unnamed.R

/** Drives the app's screens in the tests: waits for the app, fills in the login steps. */
object AppDriver {

    /**
     * The app's Koin modules again, with a screen standing in for the accounts overview (which
     * the accounts feature brings), on a device with an id.
     */
    fun restartAppWithAccountsStandIn() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        stopKoin()
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(appModules() + module {
                single<FeatureModuleConfig>(named("accounts-test")) {
                    FeatureModuleConfig("accounts-test", emptyMap(), mapOf(PageTarget.ACCOUNTS_SYNTHESIS to ComingSoonActivity::class.java), emptyMap())
                }
            })
        }
    }

    /** The app as the launcher starts it, on a device online: the start hands on to the login. */
    internal fun launch(): LoginActivity {
        val context = RuntimeEnvironment.getApplication()
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val start = Robolectric.buildActivity(Class.forName(launcher.component!!.className) as Class<Activity>, launcher).setup().get()
        var login: android.content.Intent? = null
        waitUntil { shadowOf(start).nextStartedActivity?.also { login = it } != null }
        assertEquals(LoginActivity::class.java.name, login!!.component?.className)
        return Robolectric.buildActivity(LoginActivity::class.java, login).setup().get()
    }

    /** Chooses the private contract of a customer who has several, as the login asks after the identifier. */
    fun choosePrivateContract() {
        waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.listView != null }
        shadowOf((ShadowDialog.getLatestDialog() as AlertDialog).listView).performItemClick(0)
    }

    /** Runs the main thread until the condition holds (the app's requests run on other threads). */
    fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("Timed out waiting for the app")
    }

    /** The login step shown once it has its view. */
    inline fun <reified F : Fragment> FragmentActivity.awaitStep(): F {
        var step: F? = null
        waitUntil {
            step = supportFragmentManager.findFragmentById(R.id.fragment_container) as? F
            step?.view != null
        }
        return step!!
    }

    fun View.descendants(): Sequence<View> =
        sequenceOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).asSequence().flatMap { group.getChildAt(it).descendants() } } ?: emptySequence())

    /** Chooses the bank (Île-de-France), then gives the identifier: the password step follows. */
    fun identify(login: FragmentActivity, identifier: String, remember: Boolean = false) {
        val banks = login.awaitStep<BankSelectionFragment>().requireView()
        waitUntil { banks.descendants().any { it is RadioButton } }
        banks.descendants().filterIsInstance<RadioButton>().first { it.text.startsWith("Banque Lantabex Île") }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        banks.requireViewById<Button>(R.id.confirmButton).performClick()

        val step = login.awaitStep<LoginIdentifierFragment>().requireView()
        step.requireViewById<EditText>(R.id.login_identifier_input).setText(identifier)
        step.requireViewById<CheckBox>(R.id.login_identifier_remember).isChecked = remember
        step.requireViewById<Button>(R.id.login_identifier_continue).performClick()
    }

    fun typePassword(login: FragmentActivity, password: String) {
        val step = login.awaitStep<PasswordInputFragment>().requireView()
        step.requireViewById<EditText>(R.id.login_password_input).setText(password)
        step.requireViewById<Button>(R.id.login_password_validate).performClick()
    }

    /** Waits for the activity to finish, and gives the activity it opened last. */
    fun Activity.awaitNext() = shadowOf(this).nextStartedActivity
}
