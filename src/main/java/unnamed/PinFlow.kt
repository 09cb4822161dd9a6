package unnamed

import fr.lantabex.pulsar.sdk.domain.model.securpass.ProcessContextType
import java.io.Serializable

/** What a SecurPass code screen is for: create the code, change it, check it before biometrics are activated, or approve an operation. */
enum class PinMode {
    CREATION,
    MODIFICATION,
    ACTIVATE_BIOMETRIC,
    VALIDATION
}

/** The kind of SecurPass code flow a code dialog belongs to. */
enum class PinFlowType {
    CREATION,
    MODIFICATION,
    VALIDATION
}

/** The step a SecurPass code screen shows, and the flow it belongs to. */
data class PinArguments(val step: PinFlowStep, val mode: PinMode) : Serializable

/** The SecurPass code dialog of a validation: its step, flow, why it runs, and whether the user is logged in. */
data class PinFlowConfig(
    val step: PinFlowStep,
    val type: PinFlowType,
    val context: ProcessContextType,
    val isUserIdentified: Boolean
) : Serializable

/** The ways an operation may be approved. */
enum class ValidationMethod {
    PIN,
    BIOMETRIC
}

/** Which ways of approving a validation dialog offers. */
enum class AllowedMethodsProvider(private val methods: List<ValidationMethod>) {
    DEFAULT(listOf(ValidationMethod.PIN, ValidationMethod.BIOMETRIC)),
    PIN_ONLY(listOf(ValidationMethod.PIN));

    fun provide(): List<ValidationMethod> = methods
}

/** The rules a new SecurPass code must follow; description tells the user which one it breaks. */
enum class PinValidationType(val description: String) {
    LENGTH("Le code SecurPass doit comporter 6 chiffres."),
    SAME_DIGITS("Le code SecurPass ne doit pas être composé d'un seul chiffre répété."),
    SEQUENCE("Le code SecurPass ne doit pas être une suite de chiffres."),
    MISMATCH("Les deux codes saisis sont différents.");

    companion object {
        const val PIN_LENGTH = 6

        /** The rule the code breaks, or null when it follows them all. */
        @JvmStatic
        fun check(pin: String): PinValidationType? {
            val digits = pin.map { it - '0' }
            return when {
                pin.length != PIN_LENGTH || pin.any { !it.isDigit() } -> LENGTH
                digits.distinct().size == 1 -> SAME_DIGITS
                digits.zipWithNext().all { (a, b) -> b - a == 1 } || digits.zipWithNext().all { (a, b) -> a - b == 1 } -> SEQUENCE
                else -> null
            }
        }
    }
}

/**
 * Where a SecurPass code flow stands: nothing yet, a step waits for a code, the code was checked
 * (Verified), created or changed, the last code was refused (Error, the step stays), or the code
 * is blocked.
 */
sealed class PinState {
    object Initial : PinState()
    data class Entering(val step: PinFlowStep, val mode: PinMode) : PinState()
    data class Verified(val keyringId: String) : PinState()
    object Created : PinState()
    object Changed : PinState()
    data class Error(val error: Throwable, val step: PinFlowStep) : PinState()
    data class Blocked(val keyringId: String) : PinState()
}

/** The features of SecurPass whose flows end with a success message. */
enum class SecurPassFeature {
    ACTIVATE_BIOMETRIC,
    CHANGE_PIN,
    ENROLMENT
}
