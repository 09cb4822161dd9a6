package unnamed

import android.content.SharedPreferences
import androidx.fragment.app.Fragment
import io.reactivex.Single
import java.time.LocalDateTime

/** A prompt shown to the user after log-in (an onboarding page), and whether it is due given when it was shown before. */
interface ActivationHandler {
    fun createOnboardingFragment(): Fragment
    fun shouldShow(dates: List<LocalDateTime>): Boolean
}

/**
 * Whether a prompt is due again given the dates it was shown (oldest first): never shown, or at
 * least firstThreshold months after its first showing, secondThreshold after its second, and
 * thirdThreshold after any later one.
 */
interface DateRangeChecker {

    fun matchesDateRange(dates: List<LocalDateTime>, firstThreshold: Int, secondThreshold: Int, thirdThreshold: Int): Boolean

    object DefaultImpls {
        @JvmStatic
        fun matchesDateRange(checker: DateRangeChecker, dates: List<LocalDateTime>, firstThreshold: Int, secondThreshold: Int, thirdThreshold: Int): Boolean =
            checkDateRange(checker, dates, firstThreshold, secondThreshold, thirdThreshold)

        @JvmStatic
        fun checkDateRange(checker: DateRangeChecker, dates: List<LocalDateTime>, firstThreshold: Int, secondThreshold: Int, thirdThreshold: Int): Boolean {
            val last = dates.maxOrNull() ?: return true
            val months = when (dates.size) {
                1 -> firstThreshold
                2 -> secondThreshold
                else -> thirdThreshold
            }
            return !LocalDateTime.now().isBefore(last.plusMonths(months.toLong()))
        }
    }
}

/** The dates a prompt was shown to the user, kept in the user's preferences. */
class PreferenceStore(private val preferences: SharedPreferences, private val config: AppConfig) {

    fun getShownDates(): List<LocalDateTime> =
        preferences.getString(KEY_DATES, null)?.split(SEPARATOR)?.filter { it.isNotEmpty() }?.map(LocalDateTime::parse).orEmpty().sorted()

    fun addShownDate(date: LocalDateTime) {
        preferences.edit().putString(KEY_DATES, (getShownDates() + date).joinToString(SEPARATOR)).apply()
    }

    private companion object {
        const val KEY_DATES = "shown_dates"
        const val SEPARATOR = ";"
    }
}

/** The date a SecurPass page (transfer, reinstall) was last shown, kept in the user's preferences. */
class ShownDateStorage(private val preferences: SharedPreferences, private val config: AppConfig) {

    fun getShownDate(): LocalDateTime? = preferences.getString(KEY_DATE, null)?.let(LocalDateTime::parse)

    fun saveShownDate(date: LocalDateTime) {
        preferences.edit().putString(KEY_DATE, date.toString()).apply()
    }

    private companion object {
        const val KEY_DATE = "shown_date"
    }
}

/** What the SecurPass transfer and reinstall pages rest on: whether one is due, what SecurPass offers, and their page. */
interface SecurPassTransferHandler {
    fun isCheckNeeded(transfer: Boolean, transferShownDate: LocalDateTime?, reinstallShownDate: LocalDateTime?): Boolean
    fun checkSecurPassTransfer(): Single<TransferType>
    fun createFragment(transfer: Boolean): Fragment?
}
