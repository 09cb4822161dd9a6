package unnamed

import com.fasterxml.jackson.databind.ObjectMapper
import fr.lantabex.pulsar.comm.bapi.error.BAPIException
import fr.lantabex.pulsar.comm.bapi.error.BapiErrorBapi
import fr.lantabex.pulsar.comm.errors.WaitingRoomException
import fr.lantabex.pulsar.sdkblue.datasource.auth.RedirectionException
import okhttp3.Response

/**
 * Turns an HTTP error answer into the exception the app handles: a redirect gives
 * RedirectionException; 503 means the waiting room;
 * any other status gives a BAPIException with the code, message and type of the JSON error body
 * (an unreadable body leaves them null).
 */
class ErrorResponseParser<T>(private val objectMapper: ObjectMapper) {

    fun parse(response: Response): Throwable {
        val location = response.header("Location")
        if (response.isRedirect && location != null) {
            return RedirectionException(location)
        }
        return parse(response.code, response.body?.string())
    }

    fun parse(statusCode: Int, body: String?): Throwable {
        if (statusCode == 503) {
            return WaitingRoomException(body)
        }
        val error = body?.takeIf { it.isNotBlank() }?.let {
            runCatching { objectMapper.readValue(it, BapiErrorBapi::class.java) }.getOrNull()
        }
        return BAPIException(statusCode, error)
    }
}
