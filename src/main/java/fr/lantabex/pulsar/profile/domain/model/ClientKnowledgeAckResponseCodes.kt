/*
 * Names the two acknowledgement answers by their code strings.
 */
package fr.lantabex.pulsar.profile.domain.model

/** Return codes of the client knowledge acknowledgement. */
enum class ClientKnowledgeAckResponseCodes(val code: String) {
    ACKNOWLEDGED("PHYSICALPERSON.CLIENT_KNOWLEDGE_ACKNOWLEDGED"),
    ALREADY_ACKNOWLEDGED("PHYSICALPERSON.CLIENT_KNOWLEDGE_ALREADY_ACKNOWLEDGED"),
    UNKNOWN("");

    companion object {
        /**
         * Gives UNKNOWN for null or unmatched codes, so callers never receive null.
         */
        fun fromCode(code: String?): ClientKnowledgeAckResponseCodes = values().firstOrNull { it.code == code } ?: UNKNOWN
    }
}
