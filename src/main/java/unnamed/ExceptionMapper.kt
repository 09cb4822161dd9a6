package unnamed

import fr.lantabex.pulsar.comm.bapi.error.BAPIException
import java.io.IOException

/**
 * What an error dialog shows for a failure: a network failure asks to check the connection, an
 * error answered by the bank shows the bank's own message when it gives one, anything else is a
 * technical error. A missing throwable counts as a technical error.
 */
object ExceptionMapper {

    private const val TAG_NETWORK = "application_Pageload_erreur-reseau"
    private const val TAG_SERVER = "application_Pageload_erreurserveur-generique"
    private const val TAG_TECHNICAL = "application_Pageload_erreur-technique"

    @JvmStatic
    fun getTitle(error: Throwable?): TextResource = when (error) {
        is IOException -> LabelFactory.fromResource(StringResources.noConnectivityTitle)
        else -> LabelFactory.fromResource(StringResources.technicalError)
    }

    @JvmStatic
    fun getMessage(error: Throwable?): TextResource = when {
        error is IOException -> LabelFactory.fromResource(StringResources.noConnectivityMessage)
        error is BAPIException && !error.message.isNullOrBlank() -> LabelFactory.fromText(error.message)
        else -> LabelFactory.fromResource(StringResources.GENERIC_ERROR)
    }

    @JvmStatic
    fun getIcon(error: Throwable?): Int = when (error) {
        is IOException -> DrawableResources.noConnectivityIcon
        else -> DialogIcons.failure
    }

    /** The analytics tag of this failure. */
    @JvmStatic
    fun getErrorTag(error: Throwable): String? = when (error) {
        is IOException -> TAG_NETWORK
        is BAPIException -> TAG_SERVER
        else -> TAG_TECHNICAL
    }

    /** The message to show for this failure; same as [getMessage]. */
    @JvmStatic
    fun toMessage(error: Throwable): TextResource = getMessage(error)

    /** The message to show for this failure; same as [getMessage]. */
    @JvmStatic
    fun map(error: Throwable): TextResource = getMessage(error)
}
