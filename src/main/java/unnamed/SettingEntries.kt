package unnamed

import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.SwitchCompat

/**
 * What a setting is about. Action entries are routed by their position here (see
 * SettingsActivity.handleActionEntry): QUICK_BALANCE 2, TRANSFER_SETTINGS 3, TRANSFER_HISTORY 4,
 * SECURPASS 6, ADVANCED_BANKING 8, NOTIFICATIONS 9.
 */
enum class SettingType {
    BIOMETRY,
    HAPTIC_FEEDBACK,
    QUICK_BALANCE,
    TRANSFER_SETTINGS,
    TRANSFER_HISTORY,
    IDENTIFIER,
    SECURPASS,
    PASSWORD_RENEWAL,
    ADVANCED_BANKING,
    NOTIFICATIONS,
    NIGHT_MODE,
    COOKIE_CONSENT,
    RGPD,
    LEGAL_INFO,
    APP_VERSION,
    APP_UPDATE
}

/** A line of the settings: a section title, a switch, an action, a page, a link or an information. */
sealed interface SettingMenuEntry

data class SectionEntry(@StringRes val title: Int) : SettingMenuEntry

data class ToggleEntry(val type: SettingType, @StringRes val title: Int, val isChecked: Boolean) : SettingMenuEntry

/** An action of the settings (SettingsActivity names it ActionEntry). */
data class SettingActionEntry(val type: SettingType, @StringRes val title: Int) : SettingMenuEntry

/** A page the settings open (SettingsActivity names it MenuEntry). */
data class SettingPageEntry(val type: SettingType, @StringRes val title: Int) : SettingMenuEntry

/** A link to a web page, opened in the browser. */
data class LinkEntry(@StringRes val title: Int, val url: String) : SettingMenuEntry

/** An information: a title and its value. */
data class InfoEntry(@StringRes val title: Int, val value: String) : SettingMenuEntry

/** A switch of the settings; switching it gives the entry, with its new state, to onClick. */
class SettingToggleItem(entry: ToggleEntry, private val onClick: (SettingMenuEntry) -> Unit) :
    BaseItem<ToggleEntry>(entry, R.layout.settings_toggle_item) {

    override fun bind(holder: ViewHolder) {
        holder.itemView.requireViewById<TextView>(R.id.setting_title).setText(model.title)
        holder.itemView.requireViewById<SwitchCompat>(R.id.setting_switch).apply {
            setOnCheckedChangeListener(null)
            isChecked = model.isChecked
            setOnCheckedChangeListener { _, checked -> onClick(model.copy(isChecked = checked)) }
        }
    }
}

/** An action of the settings; a tap gives the entry to onClick. */
class SettingActionItem(entry: SettingActionEntry, private val onClick: (SettingMenuEntry) -> Unit) :
    BaseItem<SettingActionEntry>(entry, R.layout.settings_text_item) {

    override fun bind(holder: ViewHolder) {
        (holder.itemView as TextView).apply {
            setText(model.title)
            setOnClickListener { onClick(model) }
        }
    }
}

/** A page of the settings; a tap gives the entry to onClick. */
class ActionItemViewModel(entry: SettingPageEntry, private val onClick: (SettingMenuEntry) -> Unit) :
    BaseItem<SettingPageEntry>(entry, R.layout.settings_text_item) {

    override fun bind(holder: ViewHolder) {
        (holder.itemView as TextView).apply {
            setText(model.title)
            setOnClickListener { onClick(model) }
        }
    }
}

/** A link of the settings; a tap opens its page in the browser. */
class LinkItem(entry: LinkEntry) : BaseItem<LinkEntry>(entry, R.layout.settings_text_item) {

    override fun bind(holder: ViewHolder) {
        (holder.itemView as TextView).apply {
            setText(model.title)
            setOnClickListener { openUrl(context, model.url) }
        }
    }
}

/** An information of the settings: its title and value. */
class InfoItem(entry: InfoEntry) : BaseItem<InfoEntry>(entry, R.layout.settings_text_item) {

    override fun bind(holder: ViewHolder) {
        (holder.itemView as TextView).text = holder.context.getString(model.title, model.value)
    }
}

/** The settings' presenter. */
interface SettingsPresenter : PresenterBase<SettingsView> {
    fun loadSettings()
    fun setBiometryEnabled(enabled: Boolean)
    fun setHapticFeedbackEnabled(enabled: Boolean)
    fun setIdentifierRemembered(remembered: Boolean)
    fun onSecurPassClicked()
    /** The quick balance option. */
    fun onOptionSelected()
    fun getNotificationsUrl(): String
}
