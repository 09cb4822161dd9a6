package unnamed

import com.fasterxml.jackson.databind.ObjectMapper
import fr.lantabex.pulsar.comm.errors.NoConnectivityException
import okhttp3.Response
import java.io.IOException
import java.net.UnknownHostException

/**
 * Maps failures of calls to the bank API: an HTTP error answer through ErrorResponseParser; a
 * server name that can't be resolved (no network) to NoConnectivityException; another transport
 * failure (the server refuses the connection or doesn't answer) is the server's, passed on as is.
 */
class ErrorMapper(objectMapper: ObjectMapper) {

    private val parser = ErrorResponseParser<Any>(objectMapper)

    fun map(response: Response): Throwable = parser.parse(response)

    fun map(error: IOException): Throwable = if (error is UnknownHostException) NoConnectivityException(error) else error
}
