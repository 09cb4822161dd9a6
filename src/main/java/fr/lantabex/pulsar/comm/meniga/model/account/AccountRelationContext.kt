package fr.lantabex.pulsar.comm.meniga.model.account

/** Whether an account is held privately (PART) or for a professional activity (PRO). */
enum class AccountRelationContext {
    PART,
    PRO
}
