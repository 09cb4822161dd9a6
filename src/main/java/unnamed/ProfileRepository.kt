/*
 * Wraps the bank API's profile, digital folder and LEP endpoints as RxJava Singles and
 * Completables on the inherited REST client and URL provider. Each call resolves a ResourceType
 * with the bank code and ids, then reads, posts, puts or deletes, decoding into the
 * TypeReference's type. Media and postal address reads go through the resource store under a
 * ProfileKey, and invalidateCache evicts every such key. User data and civil status come from the
 * injected repositories.
 */
package unnamed

import com.fasterxml.jackson.core.type.TypeReference
import fr.lantabex.pulsar.comm.bapi.model.interstitial.InterstitialContentBapi
import fr.lantabex.pulsar.comm.bapi.model.person.MediaBapi
import fr.lantabex.pulsar.comm.bapi.model.person.PersonMediaBapi
import fr.lantabex.pulsar.comm.bapi.model.person.PersonMediasBapi
import fr.lantabex.pulsar.comm.bapi.model.person.PostalAddressesBapi
import fr.lantabex.pulsar.comm.bapi.model.physicalperson.knowledge.PhysicalPersonClientKnowledgeAckGlobalCharacteristicsBapi
import fr.lantabex.pulsar.comm.bapi.model.physicalperson.knowledge.PhysicalPersonClientKnowledgeAckResponseBapi
import fr.lantabex.pulsar.comm.bapi.model.physicalperson.knowledge.PhysicalPersonClientKnowledgeBapi
import fr.lantabex.pulsar.profile.domain.model.ClientKnowledgeAckResponseCodes
import fr.lantabex.pulsar.profile.domain.model.ClientKnowledgeAckResponseModel
import fr.lantabex.pulsar.profile.domain.model.InterstitialEntity
import fr.lantabex.pulsar.profile.domain.model.PostalAddressEntity
import fr.lantabex.pulsar.sdk.domain.model.UserInfo
import fr.lantabex.pulsar.sdk.domain.model.physicalperson.CivilStatusEntity
import io.reactivex.Completable
import io.reactivex.Single

/** Cache keys of the user's profile resources. */
enum class ProfileKey : CacheKey {
    /**
     * Key of the list that getMedias reads.
     */
    MEDIAS,
    /**
     * Key of the list that getPostalAddresses reads.
     */
    POSTAL_ADDRESSES
}

/**
 * The user's profile in the bank API: contact media (read, add, change, delete), postal addresses,
 * civil status, client knowledge and its acknowledgement. Media and addresses are kept in the
 * resource store until [invalidateCache].
 */
class ProfileRepository(
    cacheManager: ResourceStore,
    router: Router,
    dataSource: DataSource,
    private val userRepository: UserBapiRepository,
    private val physicalPersonRepository: PhysicalPersonRepository
) : RestRepository<RestStatusHolder>(cacheManager, router, dataSource) {

    /**
     * Delegates to the user repository. Its UserInfo supplies the bank code and person id that the
     * other calls need.
     */
    fun getUser(): Single<UserInfo> = userRepository.loadUserData()

    /**
     * Loads through the resource store under MEDIAS with the person-medias request, then keeps
     * only the items list of the decoded PersonMediasBapi.
     */
    fun getMedias(user: UserInfo): Single<List<MediaBapi>> = cacheManager.loadResource(
        ProfileKey.MEDIAS,
        restClient.getResource(
            urlProvider.resolve(ResourceType.PERSON_MEDIAS, user.bankCode, user.personId),
            object : TypeReference<PersonMediasBapi>() {},
            null,
            emptyList()
        )
    ).map { it.items }

    /**
     * Works like getMedias under POSTAL_ADDRESSES, then wraps each item, in order, into a
     * PostalAddressEntity. An empty items list gives an empty list.
     */
    fun getPostalAddresses(user: UserInfo): Single<List<PostalAddressEntity>> = cacheManager.loadResource(
        ProfileKey.POSTAL_ADDRESSES,
        restClient.getResource(
            urlProvider.resolve(ResourceType.PERSON_POSTAL_ADDRESSES, user.bankCode, user.personId),
            object : TypeReference<PostalAddressesBapi>() {},
            null,
            emptyList()
        )
    ).map { addresses -> addresses.items.map { PostalAddressEntity(it) } }

    /** Reads one medium again from the bank. */
    fun refreshMedia(mediaId: String, user: UserInfo): Single<PersonMediaBapi> = restClient.getResource(
        urlProvider.resolve(ResourceType.PERSON_MEDIA, user.bankCode, user.personId, mediaId),
        object : TypeReference<PersonMediaBapi>() {},
        null,
        emptyList()
    )

    /**
     * Posts the medium to the medias collection URL and decodes the created PersonMediaBapi.
     * Nothing here evicts MEDIAS, so a cached list stays as it was until invalidateCache runs.
     */
    fun addMedia(mediaBapi: MediaBapi, user: UserInfo): Single<PersonMediaBapi> = restClient.postResource(
        urlProvider.resolve(ResourceType.PERSON_MEDIAS, user.bankCode, user.personId),
        object : TypeReference<PersonMediaBapi>() {},
        mediaBapi,
        null,
        emptyList()
    )

    /**
     * Puts the medium at its own URL. A null mediaId or id becomes an empty string before the URL
     * is resolved.
     */
    fun updateMedia(mediaBapi: MediaBapi, user: UserInfo): Completable = restClient.putResource(
        urlProvider.resolve(ResourceType.PERSON_MEDIA, user.bankCode, user.personId, mediaBapi.mediaId?.id.orEmpty()),
        mediaBapi,
        null,
        emptyList()
    )

    /**
     * Takes the bank code and person id directly instead of a UserInfo, and builds the medium's
     * URL the same way updateMedia does.
     */
    fun deleteMedia(mediaBapi: MediaBapi, bankCode: String, personId: String): Completable = restClient.deleteResource(
        urlProvider.resolve(ResourceType.PERSON_MEDIA, bankCode, personId, mediaBapi.mediaId?.id.orEmpty()),
        null,
        emptyList()
    )

    fun getCivilStatus(user: UserInfo): Single<CivilStatusEntity> = physicalPersonRepository.getCivilStatus(user)

    /**
     * Reads the client knowledge for the user's person id without going through the resource
     * store.
     */
    fun getClientKnowledge(user: UserInfo): Single<PhysicalPersonClientKnowledgeBapi> = restClient.getResource(
        urlProvider.resolve(ResourceType.PHYSICAL_PERSON_CLIENT_KNOWLEDGE, user.bankCode, user.personId),
        object : TypeReference<PhysicalPersonClientKnowledgeBapi>() {},
        null,
        emptyList()
    )

    fun sendClientKnowledgeAck(
        user: UserInfo,
        acknowledgement: PhysicalPersonClientKnowledgeAckGlobalCharacteristicsBapi
    ): Single<ClientKnowledgeAckResponseModel> = restClient.postResource(
        urlProvider.resolve(ResourceType.PHYSICAL_PERSON_CLIENT_KNOWLEDGE_ACK, user.bankCode, user.personId),
        object : TypeReference<PhysicalPersonClientKnowledgeAckResponseBapi>() {},
        acknowledgement,
        null,
        emptyList()
    ).map {
        // A missing response gives fromCode a null code and gives the model an empty label. A
        // response whose label alone is null keeps its code mapping and still gets an empty label.
        ClientKnowledgeAckResponseModel(ClientKnowledgeAckResponseCodes.fromCode(it.response?.code), it.response?.label.orEmpty())
    }

    /**
     * Resolves INTERSTITIAL_CONTENT with no path arguments, and copies the title, message, phone
     * and legal mention into the entity.
     */
    fun getInterstitial(): Single<InterstitialEntity> = restClient.getResource(
        urlProvider.resolve(ResourceType.INTERSTITIAL_CONTENT),
        object : TypeReference<InterstitialContentBapi>() {},
        null,
        emptyList()
    ).map { InterstitialEntity(it.title, it.message, it.phone, it.legalMention) }

    /** Forgets the cached media and addresses: the next reads ask the bank. */
    fun invalidateCache() {
        // Spreads every ProfileKey constant, so MEDIAS and POSTAL_ADDRESSES are both evicted, and
        // any key later added to the enum is evicted too.
        cacheManager.evict(*ProfileKey.values())
    }
}

/** The digital folders of the bank API: their check, and the documents they ask for. */
class DigitalFolderRepository(
    cacheManager: ResourceStore,
    router: Router,
    dataSource: DataSource
) : RestRepository<RestStatusHolder>(cacheManager, router, dataSource) {

    /**
     * Resolves the check URL from the user's bank code and the folder id. The person id is not
     * part of it.
     */
    fun checkDigitalFolder(
        digitalFolderId: String,
        user: UserInfo
    ): Single<fr.lantabex.pulsar.comm.bapi.model.digitalFolder.DigitalFolderCheckGlobalBapi> = restClient.getResource(
        urlProvider.resolve(ResourceType.DIGITAL_FOLDER_CHECK, user.bankCode, digitalFolderId),
        object : TypeReference<fr.lantabex.pulsar.comm.bapi.model.digitalFolder.DigitalFolderCheckGlobalBapi>() {},
        null,
        emptyList()
    )

    /**
     * The three name/value pairs go where other calls pass null. A null digitalFolderId is sent as
     * an empty string.
     */
    fun getDocumentRequests(
        bankCode: String,
        digitalFolderId: String?,
        brand: String
    ): Single<fr.lantabex.pulsar.comm.bapi.model.digitalFolder.DocumentRequestsBapi> = restClient.getResource(
        urlProvider.resolve(ResourceType.DOCUMENT_REQUESTS),
        object : TypeReference<fr.lantabex.pulsar.comm.bapi.model.digitalFolder.DocumentRequestsBapi>() {},
        listOf("bankCode" to bankCode, "digitalFolderId" to digitalFolderId.orEmpty(), "brand" to brand),
        emptyList()
    )
}

/** The LEP (livret d'épargne populaire) eligibility proofs of the bank API. */
class LepRepository(
    cacheManager: ResourceStore,
    router: Router,
    dataSource: DataSource
) : RestRepository<RestStatusHolder>(cacheManager, router, dataSource) {

    /**
     * Resolves the collection URL from the bank code and LEP id, without going through the
     * resource store.
     */
    fun checkDocumentCollection(
        bankCode: String,
        lepId: String
    ): Single<fr.lantabex.pulsar.comm.bapi.model.lep.LepDocumentCollectionBapi> = restClient.getResource(
        urlProvider.resolve(ResourceType.LEP_DOCUMENT_COLLECTION, bankCode, lepId),
        object : TypeReference<fr.lantabex.pulsar.comm.bapi.model.lep.LepDocumentCollectionBapi>() {},
        null,
        emptyList()
    )
}
