package fr.lantabex.pulsar.comm.bapi.error

/**
 * Error answer of the bank API: the HTTP status, and the code, message and type read from the
 * error body (BapiErrorBapi). message is the text to show the user.
 */
class BAPIException(
    val statusCode: Int,
    val code: String? = null,
    override val message: String? = null,
    val type: String? = null
) : RuntimeException(message) {

    constructor(statusCode: Int, error: BapiErrorBapi?) : this(statusCode, error?.code, error?.message, error?.type)

    /** A business rule refused by the bank (as opposed to a technical failure). */
    val isFunctional: Boolean get() = type == TYPE_FUNCTIONAL

    override fun toString(): String = "BAPIException(statusCode=$statusCode, code=$code, message=$message, type=$type)"

    companion object {
        const val TYPE_FUNCTIONAL = "FUNCTIONAL"
        const val TYPE_TECHNICAL = "TECHNICAL"
    }
}
