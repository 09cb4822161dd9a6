/*
 * Asks the server, through the data source's REST client, whether the customer may use the
 * subscription simulations, and answers as a PermissionChecker. The response is read into
 * SubscriptionAccessBapi, whose access flag is false when the field is missing.
 */
package fr.lantabex.pulsar.subscription.data

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.core.type.TypeReference
import fr.lantabex.pulsar.comm.bapi.resources.HalSingleResource
import io.reactivex.Single
import unnamed.DataSource
import unnamed.PermissionChecker
import unnamed.RestClient
import unnamed.RestStatusHolder

/** Whether the customer may subscribe online (GET subscription/access). */
@JsonIgnoreProperties(ignoreUnknown = true)
data class SubscriptionAccessBapi @JsonCreator constructor(
    @JsonProperty("access") val access: Boolean = false
) : HalSingleResource()

/** The server's access check of the subscription simulations, for the customer's bank and tracking id. */
class SubscriptionAccessRepository(private val dataSource: DataSource) : PermissionChecker {

    /**
     * A getter, so the client is read from the data source on each call rather than kept.
     */
    private val client: RestClient<RestStatusHolder> get() = dataSource.restClient

    /**
     * identifier is sent as the bankId query parameter and permission as trackingId. The Single
     * emits only the access flag of the response.
     */
    override fun checkAccess(identifier: String, permission: String): Single<Boolean> =
        client.getResource(
            "subscription/access",
            object : TypeReference<SubscriptionAccessBapi>() {},
            listOf("bankId" to identifier, "trackingId" to permission),
            emptyList()
        ).map { it.access }
}
