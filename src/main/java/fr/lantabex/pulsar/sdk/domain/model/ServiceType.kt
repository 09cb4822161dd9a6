package fr.lantabex.pulsar.sdk.domain.model

/** The online banking contract a user logs into: private or professional. */
enum class ServiceType(val code: String) {
    PRIVATE("PART"),
    PROFESSIONAL("PRO");

    fun isProfessional(): Boolean = this == PROFESSIONAL
}
