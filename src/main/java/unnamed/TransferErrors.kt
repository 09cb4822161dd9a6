package unnamed

import fr.lantabex.pulsar.comm.bapi.error.BAPIException
import fr.lantabex.pulsar.comm.bapi.error.ExceptionCodeEnum

// How the transfer screens read a refused request of the bank (BAPIException): the screens ask it
// under these names; each answers from TransferErrors.

/** The readings of a failure the transfer screens share. */
object TransferErrors {

    /** A business rule of the bank refused the request (its message is meant for the user). */
    fun isFunctional(error: BAPIException): Boolean = error.isFunctional

    /** The bank failed (a server error). */
    fun isServerError(error: BAPIException): Boolean = error.statusCode >= 500

    /** The customer may not make transfers at all (no valid agreement): the screen closes. */
    fun isBlocking(error: BAPIException): Boolean = error.statusCode == 403 && !isAuthenticationRequest(error)

    /** A field of the transfer is refused (amount, accounts, payee, dates). */
    fun isValidationError(error: BAPIException): Boolean =
        error.isFunctional && ExceptionCodeEnum.values().any { it.code == error.code }

    /** The bank asks the code sent to the customer to validate the transfer (strong authentication). */
    fun isAuthenticationRequest(error: BAPIException): Boolean =
        error.code == STRONG_AUTHENTICATION_REQUIRED || error.code == VALIDATION_CODE_INVALID

    fun message(error: Throwable): String? = (error as? BAPIException)?.message?.takeIf { it.isNotEmpty() }

    /** The error type the tags give: functional, technical or generic. */
    fun type(error: Throwable): String = when {
        error is BAPIException && error.isFunctional -> "erreur fonctionnelle"
        error is BAPIException -> "erreur technique"
        else -> "erreur generique"
    }

    const val STRONG_AUTHENTICATION_REQUIRED = "STRONG_AUTHENTICATION_REQUIRED"
    const val VALIDATION_CODE_INVALID = "VALIDATION_CODE_INVALID"
}

object ErrorCodeHelper {
    @JvmStatic fun isBusinessError(error: BAPIException): Boolean = TransferErrors.isFunctional(error)
    @JvmStatic fun isServerError(error: BAPIException): Boolean = TransferErrors.isServerError(error)
    @JvmStatic fun getErrorCode(error: BAPIException): String? = error.code
    @JvmStatic fun getErrorMessage(error: Throwable): String? = TransferErrors.message(error)
    @JvmStatic fun getErrorType(error: Throwable): String = TransferErrors.type(error)
}

object ErrorHelper {
    @JvmStatic fun isFunctionalError(error: BAPIException): Boolean = TransferErrors.isFunctional(error)
    @JvmStatic fun getFunctionalMessage(error: Throwable): String? = TransferErrors.message(error)
    @JvmStatic fun getErrorType(error: Throwable): String = TransferErrors.type(error)
}

object ErrorUtils {
    @JvmStatic fun isValidationError(error: BAPIException): Boolean = TransferErrors.isValidationError(error)
    @JvmStatic fun isBusinessError(error: BAPIException): Boolean = TransferErrors.isFunctional(error)
    @JvmStatic fun isBlocking(error: BAPIException): Boolean = TransferErrors.isBlocking(error)
    @JvmStatic fun isFunctional(error: BAPIException): Boolean = TransferErrors.isFunctional(error)
    @JvmStatic fun getErrorCode(error: BAPIException): String? = error.code
    @JvmStatic fun getErrorType(error: Throwable): String = TransferErrors.type(error)
}

object BapiErrorHelper {
    @JvmStatic fun isBlocking(error: BAPIException): Boolean = TransferErrors.isBlocking(error)
    /** A refusal of the transfer itself (not deletable, not found...), shown on its own screen. */
    @JvmStatic fun isTransferError(error: BAPIException): Boolean = TransferErrors.isFunctional(error)
    @JvmStatic fun getDescription(error: Throwable): String = TransferErrors.type(error)
}

object BapiErrors {
    /** The user can go on after reading the bank's message. */
    @JvmStatic fun isRecoverable(error: BAPIException): Boolean = TransferErrors.isFunctional(error)
}

object ErrorMapping {
    /** The error stopping a transfer's creation, kept with the transfer. */
    @JvmStatic fun from(error: BAPIException): BapiErrorModel = BapiErrorModel(error.code, error.message)
}
