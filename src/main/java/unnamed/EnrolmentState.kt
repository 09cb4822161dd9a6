package unnamed

/**
 * The steps of a SecurPass enrolment: preparing it (Loading), waiting for the activation code
 * (Pending), activated on this device (Activated), its SecurPass code created (Succeeded), ended
 * (Done), refused (Failed), a message to show (Warning, Info), or a technical error.
 */
sealed class EnrolmentState {
    object Loading : EnrolmentState()
    object Pending : EnrolmentState()
    object Activated : EnrolmentState()
    object Succeeded : EnrolmentState()
    object Done : EnrolmentState()
    object Failed : EnrolmentState()
    data class Warning(val value: String) : EnrolmentState()
    data class Info(val value: String) : EnrolmentState()
    object Error : EnrolmentState()
}

/** The card the user proves to hold during the enrolment: its label and its holder's company. */
data class CardInfo(val label: String, val companyName: TextResource)

/** The code asked of the card: its pattern, '_' marking each digit to type. */
data class CardVerification(val code: String)

/** Reads the activation code out of the SMS the bank sends during the enrolment. */
object MessageParser {

    private val CODE = Regex("\\b(\\d{4,8})\\b")

    /** The code of the message, or an empty string when it has none. */
    @JvmStatic
    fun extractCode(message: String): String = CODE.find(message)?.groupValues?.get(1).orEmpty()
}
