package unnamed

/** Key of a path of the transfer API (see TransferEndpoints). */
interface EndpointKey

/** The resources of the transfer API. */
enum class EndpointType : EndpointKey {
    TRANSFERS,
    TRANSFER,
    ELIGIBILITY,
    DEBTOR_SETTINGS,
    TRANSFER_REQUEST,
    RECALL_SYNTHESIS_VIEWS,
    DEBTORS,
    DEBTORS_SEARCH_BYCRITERIA,
    CREDITORS,
    CREDITORS_SEARCH_BYCRITERIA,
    CREDITOR,
    FULL_ELIGIBILITY,
    TRANSFER_REQUEST_V2,
    ELIGIBILITY_V3,
    TRANSFER_WISE_QUOTE;

    /** The path of this resource, each %s filled with the next argument. */
    fun path(vararg args: Any): String = String.format(TransferEndpoints.getEndpoints().getValue(this), *args)
}
