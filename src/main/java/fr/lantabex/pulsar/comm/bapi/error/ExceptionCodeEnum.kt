/*
 * Names the bank API's transfer error codes, with checks that tell an amount error from a date
 * error.
 */
package fr.lantabex.pulsar.comm.bapi.error

/** Error codes the bank API gives in BAPIException.code for a refused transfer. */
enum class ExceptionCodeEnum(val code: String) {
    BAD_AMOUNT("TRF_BAD_AMOUNT"),
    ACCOUNT_DEBTOR("TRF_ACCOUNT_DEBTOR"),
    ACCOUNT_CREDITOR("TRF_ACCOUNT_CREDITOR"),
    PAYEE("TRF_PAYEE"),
    BAD_DAY("TRF_BAD_DAY"),
    DUE_DATE("TRF_DUE_DATE"),
    EXECUTION_DATE("TRF_EXECUTION_DATE");

    companion object {
        fun hasAmountError(code: String?): Boolean = code == BAD_AMOUNT.code

        /**
         * True for any of the three date codes; null or any other code gives false.
         */
        fun hasDateError(code: String?): Boolean =
            code == BAD_DAY.code || code == DUE_DATE.code || code == EXECUTION_DATE.code
    }
}
