/*
 * Backs the coach hub. The presenter hands the view every MainTab value, each becomes a
 * CoachEntryItem showing the tab's picto and title, and a tap runs the callback given to that
 * item. CoachNavigation starts each coach screen from a given activity, with a plain intent that
 * carries no extras.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import fr.lantabex.pulsar.coach.ui.balance.BalanceActivity
import fr.lantabex.pulsar.coach.ui.main.MainTab
import fr.lantabex.pulsar.coach.ui.mysubscriptions.CoachMySubscriptionsActivity
import fr.lantabex.pulsar.coach.ui.notifications.main.CoachNotificationsActivity
import fr.lantabex.pulsar.coach.ui.topcategories.TopCategoriesActivity
import fr.lantabex.pulsar.coach.ui.tracking.CoachTrackingActivity

/** The coach hub's screen: the analyses it offers. */
interface CoachMainView {
    fun showEntries(entries: List<MainTab>)
}

/** The coach hub: lists its analyses, the alerts last. */
class CoachMainPresenter(scheduler: Scheduler) : BasePresenter<CoachMainView>(scheduler) {
    override fun start() {
        // The list keeps the enum's declaration order, so reordering the MainTab constants
        // reorders the hub.
        view.showEntries(MainTab.values().toList())
    }
}

/** One analysis of the hub: its picto and title; a tap opens it. */
class CoachEntryItem(tab: MainTab, private val onClick: () -> Unit) : BaseItem<MainTab>(tab, R.layout.coach_entry_item) {
    override fun bind(holder: ViewHolder) {
        holder.itemView.findViewById<ImageView>(R.id.coachEntryPicto)!!.setImageResource(model.picto)
        holder.itemView.findViewById<TextView>(R.id.coachEntryTitle)!!.setText(model.title)
        // The whole row takes the tap, not just the picto or the title; a new bind replaces the
        // previous listener.
        holder.itemView.setOnClickListener { onClick() }
    }
}

/** Opens the coach's screens. */
object CoachNavigation {
    @JvmStatic
    fun openBalance(activity: Activity) = activity.startActivity(Intent(activity, BalanceActivity::class.java))

    @JvmStatic
    fun openTopCategories(activity: Activity) = activity.startActivity(Intent(activity, TopCategoriesActivity::class.java))

    @JvmStatic
    fun openSubscriptions(activity: Activity) =
        activity.startActivity(Intent(activity, CoachMySubscriptionsActivity::class.java))

    @JvmStatic
    fun openNotifications(activity: Activity) =
        activity.startActivity(Intent(activity, CoachNotificationsActivity::class.java))

    @JvmStatic
    fun openTracking(activity: Activity) = activity.startActivity(Intent(activity, CoachTrackingActivity::class.java))
}
