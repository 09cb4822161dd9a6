package unnamed

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.annotation.StringRes
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.resolve

// ---- the alerts list ----

/** The presenter of the alerts list. */
interface LoaderPresenter : PresenterBase<LoaderView> {
    fun onResume()
}

/** The same presenter, as the alerts presenter names its contract. */
interface CoachNotificationsPresenterContract : LoaderPresenter

/** The switches of the alerts, read from the configuration. */
object CoachConfigMapper {
    /** The module whose app features turn each alert on. */
    @JvmStatic
    fun toFeatureConfig(config: AppConfig): FeatureModuleConfig = FeatureModuleFactory.create(config)
}

/** A row that leads somewhere: its title, its labels and where it leads. */
interface ActionModel {
    @StringRes
    fun getTitle(): Int

    fun getLabels(): List<Int>

    fun getTarget(): NotificationsConfig
}

/** An alert of the list: its title, the labels of its channels that are on, and the alert. */
data class SimpleNotificationModel(
    @StringRes private val titleRes: Int,
    private val labels: List<Int>,
    private val notification: CoachNotificationIdEnum
) : ActionModel {
    override fun getTitle(): Int = titleRes
    override fun getLabels(): List<Int> = labels
    override fun getTarget(): NotificationsConfig = notification
}

/** The title above the alerts list. */
class NotificationsHeaderItem(@StringRes title: Int) : BaseItem<Int>(title, R.layout.header_item) {
    override fun bind(holder: ViewHolder) {
        (holder.itemView as TextView).setText(model)
    }
}

/** Puts texts into the rows of the coach's lists. */
object ViewBinders {
    /** The title and subtitle of the row (none when empty); an icon before them when given. The row, to click. */
    @JvmStatic
    fun bindTitle(binding: ItemBinding, title: String, subtitle: String?, icon: Int?, showSubtitle: Boolean): View {
        binding.itemTitle.text = title
        binding.itemTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(icon ?: 0, 0, 0, 0)
        binding.itemSubtitle.text = subtitle
        binding.itemSubtitle.visibility = if (showSubtitle && !subtitle.isNullOrEmpty()) View.VISIBLE else View.GONE
        return binding.root
    }

    /** [bindTitle] with Kotlin's default-argument mask: bit 4 no icon, bit 8 the subtitle shown. */
    @JvmStatic
    fun `bindTitle$default`(
        binding: ItemBinding, title: String, subtitle: String?, icon: Int?, showSubtitle: Boolean, mask: Int, marker: Any?
    ): View = bindTitle(binding, title, subtitle, if (mask and 4 != 0) null else icon, mask and 8 != 0 || showSubtitle)
}

// ---- the alert's detail ----

/** The detail of an alert: its channels, its alerts or settings, and where they lead. */
interface NotificationDetailView {
    fun setTitle(@StringRes title: Int)
    fun showMessage(message: TextResource)
    fun showChannelMessage(message: TextResource)
    fun showChannelError(channel: NotificationChannelState)
    fun showLoading()
    fun showEmpty()

    /** The rows; the first headerCount are the alert's title and information. */
    fun showItems(items: List<BaseItem<out Any>>, headerCount: Int)
    fun openAccountsChoice()
    fun openCardsChoice()
    fun openCardsOutstandingSettings()

    /** A balance alert, by its position (-1 for a new one). */
    fun openAccountAmount(index: Int)

    /** A transaction alert, by its position (-1 for a new one). */
    fun openTransaction(index: Int)
}

/** The detail screen as its activity shows it. */
interface DetailView : NotificationDetailView {
    fun showChannelUpdate(channel: NotificationChannelState)
    fun showLoadingIndicator()
    fun hideLoadingIndicator()
    fun showLoadingState()
    fun displayMenu(adapterMenuList: List<BaseItem<out Any>>, layout: Int)
    fun showErrorResource(resource: Int)
    fun showInfoResource(resource: Int)
    fun showErrorText(message: TextResource)
    fun hideToast()
    fun showEmptyState()
    fun setTitleResource(title: Int)
    fun showToast(message: TextResource)
}

/** The presenter of an alert's detail. */
interface NotificationContract : PresenterBase<NotificationDetailView> {
    fun onResume()
}

/** The same presenter, as the detail's activity names it. */
typealias DetailPresenter = NotificationContract

/** The title of the alert, above its detail. */
data class TitleModel(@StringRes val title: Int)

class TitleBinderItem(model: TitleModel) : BaseItem<TitleModel>(model, R.layout.coach_title_item) {
    override fun bind(holder: ViewHolder) {
        (holder.itemView as TextView).setText(model.title)
    }
}

/** A setting: its title and its current value; a tap opens it. */
data class TextActionModel(@StringRes val title: Int, val text: TextResource)

class TextWithActionItem(model: TextActionModel, private val onClick: () -> Unit) :
    BaseItem<TextActionModel>(model, Layouts.notification_action) {
    override fun bind(holder: ViewHolder) {
        val binding = ItemBinding.bind(holder.itemView)
        ViewBinders.bindTitle(binding, holder.context.getString(model.title), model.text.resolve(holder.context), null, true)
            .setOnClickListener { onClick() }
    }
}

/** Sets up the row of a channel: its name, its switch and the color of its picto. */
object SwitchItemExtensions {
    @JvmStatic
    fun setup(
        binding: SwitchItemBinding2,
        name: String,
        isChecked: Boolean,
        pictoColor: Int,
        isEnabled: Boolean,
        listener: CompoundButton.OnCheckedChangeListener
    ) {
        binding.imageView.setBackgroundColor(ContextColors.getColor(binding.root.context, pictoColor))
        binding.switchView.text = name
        binding.switchView.setOnCheckedChangeListener(listener)
        binding.switchView.setSafeChecked(isChecked)
        binding.switchView.setEnabledAlpha(isEnabled)
    }
}
