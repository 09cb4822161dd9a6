package fr.lantabex.pulsar.comm.bapi.resources

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import fr.lantabex.pulsar.comm.ResponseStatus
import unnamed.RestStatusHolder

/**
 * A resource of the bank API (HAL+JSON). The REST client sets the status of the answer it came in
 * (COMPLETE, or PARTIAL for an HTTP 206). HAL's _links and _embedded are not read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
abstract class HalResource : RestStatusHolder {

    @JsonIgnore
    private var status: ResponseStatus = ResponseStatus.COMPLETE

    @JsonIgnore
    override fun getRestStatus(): ResponseStatus = status

    @JsonIgnore
    override fun setRestStatus(value: ResponseStatus) {
        status = value
    }
}
