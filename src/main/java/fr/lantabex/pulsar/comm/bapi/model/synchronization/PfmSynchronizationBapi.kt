package fr.lantabex.pulsar.comm.bapi.model.synchronization

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import fr.lantabex.pulsar.comm.bapi.model.ShortTypologyBapi

/**
 * Data transfer object for PfmSynchronization BAPI information.
 *
 * @property identification the object representation of the synchronizationId identification of the user.
 * @property bankId the bankId.
 * @property eligibilityIndicator the indicator of the PFM synchronization eligibility computation.
 * @property synchronizationIndicator the indicator of the PFM synchronization.
 * @property statusType the status type of the connection.
 * @property statusDate the date of the last status.
 * @property synchronizationRequestDate the date of the last synchronization.
 */
@JsonInclude(JsonInclude.Include.ALWAYS)
class PfmSynchronizationBapi @JsonCreator constructor(

        @JsonProperty("identification")
        val identification: PfmSynchronizationIdentification? = null,
        @JsonProperty("bankId")
        val bankId: String? = null,
        @JsonProperty("eligibilityIndicator")
        val eligibilityIndicator: Boolean? = null,
        @JsonProperty("synchronizationIndicator")
        val synchronizationIndicator: Boolean? = null,
        @JsonProperty("statusType")
        val statusType: ShortTypologyBapi? = null,
        @JsonProperty("statusDate")
        val statusDate: String? = null,
        @JsonProperty("synchronizationRequestDate")
        val synchronizationRequestDate: String? = null
)
