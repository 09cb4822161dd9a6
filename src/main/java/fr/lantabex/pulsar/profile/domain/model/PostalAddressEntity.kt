package fr.lantabex.pulsar.profile.domain.model

import fr.lantabex.pulsar.comm.bapi.model.person.PostalAddressBapi

/** Kind of a postal address, by its bank API code. */
enum class AddressType(val code: String) {
    CORRESPONDENCE("CORR"),
    LEGAL("LEG");

    companion object {
        fun fromCode(code: String?): AddressType? = values().firstOrNull { it.code == code }
    }
}

/** A postal address of the person: its kind and its lines. */
data class PostalAddressEntity(val type: AddressType?, val locations: List<String>) {
    constructor(bapi: PostalAddressBapi) : this(AddressType.fromCode(bapi.postalAddressType?.code), bapi.locations)
}
