package unnamed

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.Button
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import fr.lantabex.pulsar.sdk.domain.model.UserParameters
import fr.lantabex.pulsar.sdk.ui.cookieconsent.CookieConsentPopup
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.resolve
import timber.log.Timber
import kotlin.math.max

/** An entry of the home's user carousel: a saved user, or the page that adds one. */
interface HomeMenuEntry

/** The carousel's last page: log in with another user. */
object HomeStaticMenuEntry : HomeMenuEntry

/** A saved user on the home's carousel: its id, the name to show and its identifier. */
data class User(val id: String, val label: String, val identifier: String) : HomeMenuEntry

/** The carousel's view of a saved user. */
object UserItemMapper {
    @JvmStatic
    fun toUserItem(user: UserParameters, config: AppConfig): User {
        val identifier = user.identifier ?: user.userId.orEmpty()
        val bank = config.banks.firstOrNull { it.entityCode == user.bankCode }?.name
        val name = user.fullName.ifEmpty { identifier }
        return User(user.userId.orEmpty(), listOfNotNull(name, bank).joinToString("\n"), identifier)
    }
}

/** A saved user's page of the carousel: its name, log in with it, or forget it. */
class EntryAdapterItem(
    user: User,
    private val config: AppConfig,
    private val onMenu: (HomeMenuEntry) -> Unit,
    private val onDelete: (User) -> Unit
) : BaseItem<User>(user, R.layout.login_home_user_item) {
    override fun bind(holder: ViewHolder) {
        ViewCompat.requireViewById<TextView>(holder.itemView, R.id.login_home_user_name).text = model.label
        ViewCompat.requireViewById<Button>(holder.itemView, R.id.login_home_user_login).setOnClickListener { onMenu(model) }
        ViewCompat.requireViewById<Button>(holder.itemView, R.id.login_home_user_delete).setOnClickListener { onDelete(model) }
    }
}

/** The carousel's last page: log in with another identifier. */
class AddUserEntry(private val onMenu: (HomeMenuEntry) -> Unit) : BaseItem<HomeMenuEntry>(HomeStaticMenuEntry, R.layout.login_home_add_user_item) {
    override fun bind(holder: ViewHolder) {
        ViewCompat.requireViewById<Button>(holder.itemView, R.id.login_home_add_user).setOnClickListener { onMenu(model) }
    }
}

/** The saved users as the home last showed them (for its menu of users). */
class UserListAdapter {
    var users: List<UserParameters> = emptyList()
        private set

    fun show(activity: Activity, users: List<UserParameters>) {
        this.users = users
        activity.invalidateOptionsMenu()
    }
}

/** An amount to show and its colour. */
data class AmountToDisplay(val text: TextResource, val color: Color) {
    companion object {
        /** The amount, red when negative. */
        @JvmStatic
        fun of(amount: FormattedAmount): AmountToDisplay = AmountToDisplay(
            amount.text,
            ColorFactory.create(if (amount.amount.amount < 0) R.color.login_amount_negative else R.color.login_amount_positive)
        )
    }
}

/** The home's background: the bank's regional picture when there is one, else the default picture. */
class RegionalBackgroundDrawable(private val context: Context, @DrawableRes defaultRes: Int) : Drawable() {

    private var defaultDrawable: Drawable? = ContextCompat.getDrawable(context, defaultRes)
    private var bitmap: Bitmap? = null
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)

    /** Back to the default picture, redrawn at once. */
    fun applyDefault(@DrawableRes res: Int) {
        setDefault(res)
        invalidateSelf()
    }

    fun setDefault(@DrawableRes res: Int) {
        defaultDrawable = ContextCompat.getDrawable(context, res)
        bitmap = null
    }

    /** Shows the bank's picture, redrawn at once. */
    fun apply(bitmap: Bitmap) {
        setBitmap(bitmap)
        invalidateSelf()
    }

    fun setBitmap(bitmap: Bitmap) {
        this.bitmap = bitmap
    }

    override fun draw(canvas: Canvas) {
        val picture = bitmap
        if (picture == null) {
            defaultDrawable?.let {
                it.bounds = bounds
                it.draw(canvas)
            }
            return
        }
        // Centre crop: the picture covers the screen.
        val scale = max(bounds.width().toFloat() / picture.width, bounds.height().toFloat() / picture.height)
        val matrix = Matrix().apply {
            setScale(scale, scale)
            postTranslate((bounds.width() - picture.width * scale) / 2f, (bounds.height() - picture.height * scale) / 2f)
        }
        canvas.drawBitmap(picture, matrix, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.OPAQUE
}

/** Ease in and out (cubic). */
class EasingInterpolator : TimeInterpolator {
    override fun getInterpolation(input: Float): Float =
        if (input < 0.5f) 4 * input * input * input else 1 - Math.pow(-2.0 * input + 2, 3.0).toFloat() / 2
}

/**
 * The cookie consent of the app: the popup to show while the user has not answered it, and the
 * answer kept in the app's preferences.
 */
class CookieConsentManager(context: Context) {

    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    val hasAnswered: Boolean get() = preferences.contains(KEY_ACCEPTED)

    val isAccepted: Boolean get() = preferences.getBoolean(KEY_ACCEPTED, false)

    /** The popup asking the consent, or null once the user answered. */
    fun create(activity: Activity): CookieConsentPopup? = if (hasAnswered) null else CookieConsentPopup(
        activity,
        R.string.login_cookie_title,
        R.string.login_cookie_message,
        R.string.login_cookie_accept,
        R.string.login_cookie_refuse,
        { answer(true) },
        { answer(false) }
    )

    private fun answer(accepted: Boolean) {
        preferences.edit().putBoolean(KEY_ACCEPTED, accepted).apply()
    }

    private companion object {
        const val PREFERENCES = "cookie_consent"
        const val KEY_ACCEPTED = "accepted"
    }
}

/** Tells a user sent back to the home that their session ended. */
class WaitingRoomHandler {
    fun handle(activity: Activity) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.login_disconnected_title)
            .setMessage(R.string.login_disconnected_message)
            .setPositiveButton(R.string.login_disconnected_ok, null)
            .show()
    }
}

/** Watches for operations to validate out-of-band (in SecurPass) while the home is shown. */
class SecurPassOutbandController(private val devicePolicy: DevicePolicy) {
    var isStarted: Boolean = false
        private set

    fun start() {
        isStarted = true
        if (devicePolicy.hasPendingRequest()) Timber.d("An out-of-band operation waits for its validation")
    }
}

/** What the build tells about itself: a production build or not, and the app's version. */
class InformationProvider(private val context: Context, private val config: AppConfig) {
    /** A production build: not a debug one. */
    fun isProduction(): Boolean = !config.isDebug

    val appVersion: String
        get() = context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
}

/** App-wide features of the app module. */
enum class AppFeature : Feature {
    /** The developers' options screen (never in production). */
    DEV_OPTIONS
}

/** Values of the analytics tags. */
class TagValues {
    companion object {
        fun booleanValue(value: Boolean): String = if (value) "oui" else "non"

        fun activationValue(value: Boolean): String = if (value) "active" else "inactive"
    }
}

/** Texts as the screens show them. */
object StringExtensions {
    /** The text with its first letter in upper case. */
    @JvmStatic
    fun toDisplayText(value: String): String = value.replaceFirstChar { it.uppercase() }
}

/** Fades the view out over durationMs. */
fun View.animateFadeOut(durationMs: Long): ViewPropertyAnimator = animate().alpha(0f).setDuration(durationMs)

/** Fades the view in over durationMs. */
fun View.animateFadeIn(durationMs: Long): ViewPropertyAnimator = animate().alpha(1f).setDuration(durationMs)

/** The animator that fades the view in. */
fun View.fadeIn(): Animator = ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f)

/** The animator that slides the view in from dx. */
fun View.slideX(dx: Float): Animator = ObjectAnimator.ofFloat(this, View.TRANSLATION_X, dx, 0f)

/** This value, at least min. */
fun Float.clamp(min: Float): Float = coerceAtLeast(min)
