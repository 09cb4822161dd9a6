package unnamed

import android.content.SharedPreferences
import androidx.fragment.app.Fragment
import fr.lantabex.pulsar.securpass.ui.transfer.TransferFragment
import io.reactivex.Single
import java.time.LocalDate
import java.time.LocalDateTime

/** A prompt shown to the user after log-in (an onboarding page), and whether it is due given when it was shown before. */
interface ActivationHandler {
    fun createOnboardingFragment(): Fragment
    fun shouldShow(dates: List<LocalDateTime>): Boolean
}

/**
 * Whether a prompt is due at the last of the dates given (those it was asked for, oldest first,
 * the current one last): it shows at the first, then at the first date at least firstThreshold
 * months after that showing, secondThreshold months after the second showing, and
 * thirdThreshold months after any later one.
 */
interface DateRangeChecker {

    fun matchesDateRange(dates: List<LocalDateTime>, firstThreshold: Int, secondThreshold: Int, thirdThreshold: Int): Boolean

    object DefaultImpls {
        @JvmStatic
        fun matchesDateRange(checker: DateRangeChecker, dates: List<LocalDateTime>, firstThreshold: Int, secondThreshold: Int, thirdThreshold: Int): Boolean =
            checkDateRange(checker, dates, firstThreshold, secondThreshold, thirdThreshold)

        @JvmStatic
        fun checkDateRange(checker: DateRangeChecker, dates: List<LocalDateTime>, firstThreshold: Int, secondThreshold: Int, thirdThreshold: Int): Boolean {
            val shown = mutableListOf<LocalDateTime>()
            var due = true
            for (date in dates.sorted()) {
                val months = when (shown.size) {
                    1 -> firstThreshold
                    2 -> secondThreshold
                    else -> thirdThreshold
                }
                due = shown.isEmpty() || !date.isBefore(shown.last().plusMonths(months.toLong()))
                if (due) shown += date
            }
            return due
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

/**
 * The SecurPass transfer and reinstall pages: each offered at most once a day, when SecurPass is
 * not active on this device, its transfer is enabled, and the status of the device allows it.
 */
class PulsarSecurPassTransferHandler(private val config: AppConfig, private val source: SecurPassSource) : SecurPassTransferHandler {

    override fun isCheckNeeded(transfer: Boolean, transferShownDate: LocalDateTime?, reinstallShownDate: LocalDateTime?): Boolean =
        (if (transfer) transferShownDate else reinstallShownDate)?.toLocalDate()?.isBefore(LocalDate.now()) ?: true

    override fun checkSecurPassTransfer(): Single<TransferType> = source.getStatus(true).map { status ->
        when {
            status.isActivated || !ConfigUtil.isSecurPassEnabled(config) || !ConfigUtil.isTransferEnabled(config) -> TransferType.NOTHING
            status.isTransferable -> TransferType.TRANSFER
            status.isReinstallable -> TransferType.REINSTALL
            else -> TransferType.NOTHING
        }
    }

    override fun createFragment(transfer: Boolean): Fragment = TransferFragment.newInstance(showToolbar = false, showTransfer = transfer)
}
