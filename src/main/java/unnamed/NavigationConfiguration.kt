package unnamed

import android.app.Activity
import android.view.MenuItem

/**
 * The items of the bottom navigation and the screen (activity, named by class) each opens. An item
 * whose screen this build lacks stays shown but is unavailable.
 */
class NavigationConfiguration {

    private val screens: Map<Int, String> = mapOf(
        R.id.defaultNavigationItem to "fr.lantabex.pulsar.accounts.ui.synthesis.SynthesisActivity",
        R.id.navigationTransfer to "fr.lantabex.pulsar.transfer.ui.main.TransferMainActivity",
        R.id.navigationContact to "fr.lantabex.pulsar.contact.ui.main.ContactMainActivity",
        R.id.navigationExtraMenu to "fr.lantabex.pulsar.appcommon.ui.extra.ExtraMenuActivity"
    )

    /** The item of the screen of that class, or View.NO_ID when no item opens it. */
    fun itemIdFor(activityClass: Class<out Activity>): Int =
        screens.entries.firstOrNull { it.value == activityClass.name }?.key ?: android.view.View.NO_ID

    /** Items of the navigation can be tapped. */
    fun isEnabled(item: MenuItem): Boolean = screens.containsKey(item.itemId)

    /** An item is available when this build has its screen. */
    fun isAvailable(item: MenuItem): Boolean = activityClass(item) != null

    fun activityClass(item: MenuItem): Class<out Activity>? = screens[item.itemId]?.let { name ->
        try {
            Class.forName(name).asSubclass(Activity::class.java)
        } catch (e: ClassNotFoundException) {
            null
        }
    }
}
