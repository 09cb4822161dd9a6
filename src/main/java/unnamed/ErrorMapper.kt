package unnamed

import com.fasterxml.jackson.databind.ObjectMapper
import fr.lantabex.pulsar.comm.errors.NoConnectivityException
import okhttp3.Response
import java.io.IOException

/**
 * Maps failures of calls to the bank API: an HTTP error answer through ErrorResponseParser, a
 * transport failure (no network, refused connection, timeout) to NoConnectivityException.
 */
class ErrorMapper(objectMapper: ObjectMapper) {

    private val parser = ErrorResponseParser<Any>(objectMapper)

    fun map(response: Response): Throwable = parser.parse(response)

    fun map(error: IOException): Throwable = NoConnectivityException(error)
}
