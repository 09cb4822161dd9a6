package unnamed

/** The steps of an operation validated with SecurPass, each with its own wording. */
enum class OperationStep {
    TO_CONFIRM,
    CONFIRMED,
    DENIED,
    EXPIRED
}

/** Kinds of sensitive operations (ICG "OPS" transactions), by the ops_Type the server sends. */
enum class SensitiveOperationType {
    OPS_VIRT_UNIT,
    OPS_VIRT_GROUPE,
    OPS_ACTIV_BENEF,
    OPS_ACCES
}

/** Accesses that need SecurPass (ICG "OPS_ACCES" transactions), by the ops_Id the server sends. */
enum class AccessOperationType {
    OPS_APPLICATION_ACCESS,
    OPS_WEB_ACCESS,
    OPS_PERSONAL_DATA_ACCESS
}
