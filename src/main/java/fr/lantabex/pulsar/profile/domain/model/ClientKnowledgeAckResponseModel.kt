package fr.lantabex.pulsar.profile.domain.model

data class ClientKnowledgeAckResponseModel(
    val code: ClientKnowledgeAckResponseCodes, // Code de retour
    val label: String // Label de retour
)
