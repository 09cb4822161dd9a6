package unnamed

import fr.lantabex.pulsar.sdk.domain.model.physicalperson.CivilStatusEntity

/** The user's civil status as the profile screens keep it: the legal capacity code of the record. */
data class CachedMediaState(val legalCapacity: String) {
    constructor(entity: CivilStatusEntity) : this(entity.legalCapacity)
}
