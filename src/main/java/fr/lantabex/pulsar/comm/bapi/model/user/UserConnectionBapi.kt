/*
 * Holds the last connection time as raw text.
 */
package fr.lantabex.pulsar.comm.bapi.model.user

import com.fasterxml.jackson.annotation.JsonProperty

class UserConnectionBapi {

    /**
     * The field target lets Jackson write the backing field even though the setter is private.
     */
    @field:JsonProperty("lastTime")
    var lastTime: String? = null
        private set
}
