package unnamed

import fr.lantabex.pulsar.comm.bapi.error.BAPIException
import fr.lantabex.pulsar.comm.errors.NoConnectivityException

/** How an error is reported to analytics: the bank refused (functional), no network, or anything else (technical). */
enum class ErrorCategory(val label: String) {
    FUNCTIONAL_ERROR("erreur_fonctionnelle"),
    NETWORK_ERROR("erreur_reseau"),
    TECHNICAL_ERROR("erreur_technique");

    companion object {
        @JvmStatic
        fun fromThrowable(error: Throwable): ErrorCategory = when {
            error is NoConnectivityException -> NETWORK_ERROR
            error is BAPIException && error.isFunctional -> FUNCTIONAL_ERROR
            else -> TECHNICAL_ERROR
        }
    }
}
