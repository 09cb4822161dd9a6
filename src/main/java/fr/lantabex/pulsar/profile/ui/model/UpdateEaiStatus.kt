package fr.lantabex.pulsar.profile.ui.model

/** Outcome of a tax-residence (EAI) self-certification request. */
enum class UpdateEaiStatus {
    EAI_EVENT_POSTED,
    EAI_SIGNATURE_IN_PROGRESS,
    EAI_ALREADY_COMPLETED,
    EAI_STATUS_NOT_FOUND,
    EAI_IS_NOT_FRENCH_RESIDENT,
    DEFAULT_ERROR
}

/** Kind of document collection the collect web page is opened for, by its code in the page's URL. */
enum class CollectType(val code: String) {
    LEP("LEP"),
    DRC("DRC")
}
