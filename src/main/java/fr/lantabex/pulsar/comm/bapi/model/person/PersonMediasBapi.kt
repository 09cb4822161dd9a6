package fr.lantabex.pulsar.comm.bapi.model.person

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import fr.lantabex.pulsar.comm.bapi.model.IdBapi
import fr.lantabex.pulsar.comm.bapi.model.ShortTypologyBapi
import fr.lantabex.pulsar.comm.bapi.resources.HalSingleResource

/** Answer of GET persons/{entity}/{id}/medias: the person's contact media. */
data class PersonMediasBapi @JsonCreator constructor(
    @JsonProperty("items") val items: List<MediaBapi> = emptyList()
) : HalSingleResource()

/** Answer of a media creation, update or read: the medium. */
data class PersonMediaBapi @JsonCreator constructor(
    @JsonProperty("media") val media: MediaBapi? = null
) : HalSingleResource()

/** Answer of GET persons/{entity}/{id}/postal-addresses: the person's postal addresses. */
data class PostalAddressesBapi @JsonCreator constructor(
    @JsonProperty("items") val items: List<PostalAddressBapi> = emptyList()
) : HalSingleResource()

/** A postal address: its id, type (correspondence or legal) and lines. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PostalAddressBapi @JsonCreator constructor(
    @JsonProperty("postalAddressId") val postalAddressId: IdBapi? = null,
    @JsonProperty("postalAddressType") val postalAddressType: ShortTypologyBapi? = null,
    @JsonProperty("locations") val locations: List<String> = emptyList()
)
