/*
 * Reads the physical person resources through the REST client inherited from RestRepository. Each
 * method resolves the URL of a resource type, then gets or posts through the client, passing a
 * Jackson TypeReference so that the answer is read as the stated generic type, which an anonymous
 * subclass keeps at runtime despite erasure.
 */
package unnamed

import com.fasterxml.jackson.core.type.TypeReference
import fr.lantabex.pulsar.comm.bapi.model.physicalperson.CivilStatusGlobalBapi
import fr.lantabex.pulsar.comm.bapi.model.physicalperson.PhysicalPersonGlobalBapi
import fr.lantabex.pulsar.comm.bapi.model.physicalperson.eai.PhysicalPersonGenerateEaiSelfCertifBapi
import fr.lantabex.pulsar.comm.bapi.model.physicalperson.eai.PhysicalPersonGenerateEaiSelfCertifResponseBapi
import io.reactivex.Single

/** The physical person resources, read from the bank API. */
class PhysicalPersonRestDataSource(
    cacheManager: ResourceStore,
    router: Router,
    dataSource: DataSource
) : RestRepository<RestStatusHolder>(cacheManager, router, dataSource), PhysicalPersonDataSource {

    /**
     * entityCode and personId fill the placeholders of the PHYSICAL_PERSON URL, in that order.
     */
    override fun getPhysicalPerson(entityCode: String, personId: String): Single<PhysicalPersonGlobalBapi> =
        restClient.getResource(
            urlProvider.resolve(ResourceType.PHYSICAL_PERSON, entityCode, personId),
            object : TypeReference<PhysicalPersonGlobalBapi>() {},
            null,
            emptyList()
        )

    /**
     * Same call as the person record, but on the civil status URL and read as
     * CivilStatusGlobalBapi.
     */
    override fun getCivilStatus(entityCode: String, personId: String): Single<CivilStatusGlobalBapi> =
        restClient.getResource(
            urlProvider.resolve(ResourceType.PHYSICAL_PERSON_CIVIL_STATUS, entityCode, personId),
            object : TypeReference<CivilStatusGlobalBapi>() {},
            null,
            emptyList()
        )

    /**
     * The URL takes no parameters, so the request object, sent as the body, carries all the data.
     */
    override fun generateEaiSelfCertif(request: PhysicalPersonGenerateEaiSelfCertifBapi): Single<PhysicalPersonGenerateEaiSelfCertifResponseBapi> =
        restClient.postResource(
            urlProvider.resolve(ResourceType.PHYSICAL_PERSON_EAI_SELF_CERTIFICATION),
            object : TypeReference<PhysicalPersonGenerateEaiSelfCertifResponseBapi>() {},
            request,
            null,
            emptyList()
        )
}
