package unnamed

import java.time.LocalDateTime

/** This text as a label. */
fun String.asLabel(): TextResource = LabelFactory.asTextResource(this)

/** The string resource of this id as a label. */
fun Int.asLabel(): TextResource = LabelFactory.fromResource(this)

/** The date of this moment as shown to the user (dd/MM/yyyy). */
fun formatDate(dateTime: LocalDateTime): String = DateFormatter.formatDate(dateTime)

/** The time of this moment as shown to the user. */
fun formatTime(dateTime: LocalDateTime): String = DateFormatter.formatTime(dateTime)

/** Sends the error tag of a SecurPass page, with its category. */
fun TagManager.trackError(tag: String, category: ErrorCategory) = AnalyticsTracker.trackError(this, tag, category)
