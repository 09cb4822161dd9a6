/*
 * Maps message codes to contract states, each with a tag text. getFromCode turns a code into its
 * constant and falls back to NONE when no constant's code matches.
 */
package fr.lantabex.pulsar.sdk.domain.model.accounts

enum class ContractType(
    val code: String,
    val tagParam: String
) {
    PLANNED_UNAVAILABILITY("contract.pfmPlannedUnavailability", "version classique : indisponibilite planifie"),
    UNPLANNED_UNAVAILABILITY("contract.pfmUnplannedUnavailability", "version classique : indisponibilite non planifie"),
    ACCESS_DENIED("contract.pfmAccessDenied", "version classique : acces refuse"),
    REFUSED_BY_CUSTOMER("contract.pfmRefusedByCustomer", "version classique : refuse par le client"),
    REFUSED_BY_ESTABLISHMENT("contract.pfmRefusedByEstablishment", "version classique : refuse par etablissement"),
    NOT_SYNCHRONIZED("contract.pfmNotSynchronized", "version classique : desynchronise"),
    NONE("", "");

    companion object {
        /**
         * Scans constants in declaration order and returns the first whose code equals the
         * argument. A null argument never equals any constant's non-null code, so it yields NONE.
         */
        fun getFromCode(code: String?): ContractType =
            values().firstOrNull { it.code == code } ?: NONE
    }
}
