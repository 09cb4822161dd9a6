package unnamed

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** Answer of the authorization endpoint to Basic credentials: the token and how long it lasts. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class AuthorizationResponse @JsonCreator constructor(
    @JsonProperty("access_token") val accessToken: String? = null,
    @JsonProperty("token_type") val tokenType: String? = null,
    @JsonProperty("expires_in") val expiresIn: Long? = null
)
