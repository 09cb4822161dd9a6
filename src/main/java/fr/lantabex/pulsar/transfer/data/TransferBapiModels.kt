package fr.lantabex.pulsar.transfer.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import fr.lantabex.pulsar.comm.bapi.model.AmountBapi
import fr.lantabex.pulsar.comm.bapi.resources.HalSingleResource

// Resources of the bank's transfer API (paths in unnamed.TransferEndpoints).

/** An account as the transfer API gives it: a debtor (an account of the customer) or a creditor. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class TransferAccountBapi(
    val id: String? = null,
    val label: String? = null,
    val iban: String? = null,
    val number: String? = null,
    val bic: String? = null,
    val bankName: String? = null,
    val holderName: String? = null,
    val nickname: String? = null,
    val phoneNumber: String? = null,
    /** INTERNAL for an account of the customer, EXTERNAL for a payee. */
    val type: String? = null,
    val owner: Boolean = false,
    val instantPaymentEligible: Boolean = false,
    val balance: AmountBapi? = null,
    val balanceDate: String? = null
) : HalSingleResource()

@JsonIgnoreProperties(ignoreUnknown = true)
data class TransferAccountsBapi(val items: List<TransferAccountBapi> = emptyList()) : HalSingleResource()

@JsonIgnoreProperties(ignoreUnknown = true)
data class CodeLabelBapi(val code: String? = null, val label: String? = null)

/** A transfer of the customer: done, planned or refused. Dates are ISO (2024-05-02, 2024-05-02T10:15:30). */
@JsonIgnoreProperties(ignoreUnknown = true)
data class TransferBapi(
    val id: String? = null,
    val customerId: String? = null,
    val debtor: TransferAccountBapi? = null,
    val creditor: TransferAccountBapi? = null,
    val amount: AmountBapi? = null,
    val label: String? = null,
    val labelHidden: Boolean = false,
    val description: String? = null,
    val frequency: String? = null,
    val periodicity: String? = null,
    val executionDate: String? = null,
    val dueDate: String? = null,
    val executionTime: String? = null,
    val status: CodeLabelBapi? = null,
    val instant: Boolean = false,
    val channel: String? = null,
    val fees: AmountBapi? = null,
    val rejectionReason: String? = null
) : HalSingleResource()

@JsonIgnoreProperties(ignoreUnknown = true)
data class TransfersBapi(val items: List<TransferBapi> = emptyList()) : HalSingleResource()

/** A transfer to create: its accounts, amount, label, dates and frequency. */
data class TransferRequestBapi(
    val debtorId: String,
    val creditorId: String?,
    val creditorPhoneNumber: String?,
    val creditorName: String?,
    val amount: AmountBapi,
    val label: String?,
    val description: String?,
    val frequency: String,
    val periodicity: String?,
    val executionDate: String?,
    val dueDate: String?,
    val instant: Boolean,
    val channel: String,
    /** The code the customer received to validate the transfer (strong authentication), if asked. */
    val validationCode: String?
)

/** The changes made to a planned transfer. */
data class TransferUpdateBapi(val amount: AmountBapi, val executionDate: String?, val dueDate: String?)

/** Whether a debit account may send transfers, and instant payments. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class EligibilityBapi(
    val eligible: Boolean = false,
    val instantPaymentEligible: Boolean = false,
    val amountLimit: AmountBapi? = null
) : HalSingleResource()

/** The debit account of the customer's instant payments. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DebtorSettingsBapi(val debtorId: String? = null) : HalSingleResource()

/** A payee to add: its name and IBAN. */
data class CreditorRequestBapi(val name: String, val iban: String, val nickname: String?)

/** The customer's Paylib enrolment: its status (B enrolled, NA not), phone, account and limit. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PaylibEnrollmentBapi(
    val status: CodeLabelBapi? = null,
    val enabled: Boolean = false,
    val phoneNumber: String? = null,
    val adhesionId: String? = null,
    val account: TransferAccountBapi? = null,
    val amountLimit: AmountBapi? = null
) : HalSingleResource()

/** A quote of Wise for an international transfer. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class WiseQuoteBapi(
    val sourceAmount: AmountBapi? = null,
    val targetAmount: AmountBapi? = null,
    val rate: Double? = null,
    val fee: AmountBapi? = null
) : HalSingleResource()

data class WiseQuoteRequestBapi(val sourceAmount: AmountBapi, val targetCurrency: String)
