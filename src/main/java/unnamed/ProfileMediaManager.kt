/*
 * Reads and edits a user's contact media (email, mobile and landline phones), postal address,
 * civil status, client knowledge, document folders and self-certification status through the
 * injected repositories, returning each operation as an RxJava Single or Completable. Most chains
 * start from userRepository.loadUserData() and then call a profile, physical-person,
 * digital-folder or document repository with that user. Raw media records are wrapped as
 * MediaEntity, ranked secured-operations first and favorite second, and reduced to at most one
 * preferred item per kind for the screens. Mobile updates share mutable state: the first
 * MobilePhone update snapshots the existing records and sets mobileOptIn, so the next one goes
 * through the cached snapshot instead of a fresh lookup. Many operations call
 * profileRepository.invalidateCache() when they finish.
 */
package unnamed

import fr.lantabex.pulsar.comm.bapi.model.ShortTypologyBapi
import fr.lantabex.pulsar.comm.bapi.model.digitalFolder.areAllDocumentSent
import fr.lantabex.pulsar.comm.bapi.model.person.MediaBapi
import fr.lantabex.pulsar.comm.bapi.model.physicalperson.eai.PhysicalPersonEaiCharacteristicsBapi
import fr.lantabex.pulsar.comm.bapi.model.physicalperson.eai.PhysicalPersonEaiPhysicalPersonBapi
import fr.lantabex.pulsar.comm.bapi.model.physicalperson.eai.PhysicalPersonGenerateEaiSelfCertifBapi
import fr.lantabex.pulsar.comm.bapi.model.physicalperson.knowledge.PhysicalPersonClientKnowledgeAckCharacteristicsBapi
import fr.lantabex.pulsar.comm.bapi.model.physicalperson.knowledge.PhysicalPersonClientKnowledgeAckGlobalCharacteristicsBapi
import fr.lantabex.pulsar.profile.domain.model.AddressType
import fr.lantabex.pulsar.profile.domain.model.ClientKnowledgeAckResponseModel
import fr.lantabex.pulsar.profile.domain.model.DigitalFolderEntity
import fr.lantabex.pulsar.profile.domain.model.InterstitialEntity
import fr.lantabex.pulsar.profile.domain.model.KnowledgeEntity
import fr.lantabex.pulsar.profile.domain.model.LepEntity
import fr.lantabex.pulsar.profile.domain.model.MediaEntity
import fr.lantabex.pulsar.profile.domain.model.MediaType
import fr.lantabex.pulsar.profile.domain.model.MediaUsage
import fr.lantabex.pulsar.profile.domain.model.PostalAddressEntity
import fr.lantabex.pulsar.profile.ui.model.Email
import fr.lantabex.pulsar.profile.ui.model.LandLinePhone
import fr.lantabex.pulsar.profile.ui.model.Media
import fr.lantabex.pulsar.profile.ui.model.MobilePhone
import fr.lantabex.pulsar.profile.ui.model.PostalAddress
import fr.lantabex.pulsar.profile.ui.model.UpdateEaiStatus
import fr.lantabex.pulsar.sdk.domain.model.UserInfo
import fr.lantabex.pulsar.sdk.domain.model.physicalperson.CivilStatusEntity
import fr.lantabex.pulsar.sdk.domain.model.physicalperson.CivilStatusLegalCapacity
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The public vars below are written from inside Rx callbacks, so their values depend on which
 * chains have already run.
 */
class ProfileMediaManager(
    private val profileRepository: ProfileRepository,
    private val digitalFolderRepository: DigitalFolderRepository,
    private val lepRepository: LepRepository,
    private val physicalPersonRepository: PhysicalPersonRepository,
    private val validationRepository: DqeEmailLookupRepository,
    private val userRepository: UserBapiRepository,
    private val profilePreferences: ProfilePreferences,
    private val config: AppConfig,
    private val brand: String
) {

    /**
     * Starts as "0" and is overwritten with the user's code each time getInformation runs;
     * buildMediaList reads the code from the UserInfo it is given, not from this field.
     */
    var legalSituationCode = "0"

    // Cache state
    var currentMedia: Media? = null
    /**
     * Snapshot of the existing private mobile record carrying the newly entered reference, taken
     * by updateMediaWithPhoneCode and reused by updateMobilePhone.
     */
    var privateMobileBapi: MediaBapi? = null
    /**
     * Same snapshot for the professional mobile record; it keeps its previous value when the
     * server list has no professional mobile.
     */
    var professionalMobileBapi: MediaBapi? = null
    /**
     * Last civil status stored by loadCivilStatusEntity through storeCivilStatus.
     */
    private var civilStatusCapacity: CachedMediaState? = null
    /**
     * Set by setPrivateMobile and by updateMediaWithPhoneCode when a private mobile is updated.
     */
    private var privateMobile: Media? = null
    /**
     * Set by updateMediaWithPhoneCode when a non-private mobile is updated.
     */
    var professionalMobile: Media? = null
    /**
     * Switches MobilePhone updates between two paths: false goes through updateMediaWithPhoneCode,
     * which sets it to true; true goes through updateMobilePhone, which sets it back to false.
     * Successive mobile updates therefore alternate between a fresh lookup and the cached
     * snapshots.
     */
    var mobileOptIn: Boolean = false

    /** The medium the profile screens are about to change (the one last chosen, of any kind). */
    fun getPrivateMobile(): Media? = privateMobile

    fun setPrivateMobile(media: Media?) {
        privateMobile = media
    }

    /**
     * Registers the current user's id in the preferences once; later calls do nothing while the id
     * is already present.
     */
    fun syncUserIdPreference() {
        val currentUserId = config.currentUser().userId
        if (!profilePreferences.containsUser(currentUserId)) {
            profilePreferences.addUser(currentUserId)
        }
    }

    /**
     * The cache is invalidated in doFinally, so this runs after success, error or disposal alike.
     */
    fun loadInformationCached(): Single<Pair<PostalAddress?, List<Media>>> {
        return getInformation().doFinally {
            profileRepository.invalidateCache()
        }
    }

    /**
     * Loads the user, records its legal situation code, then fetches addresses and media together
     * with zip, which fails if either source fails. The address is the correspondence one, else
     * the legal one, and the media list holds one preferred item per kind.
     */
    private fun getInformation(): Single<Pair<PostalAddress?, List<Media>>> {
        return userRepository.loadUserData().flatMap { user ->
            legalSituationCode = user.legalSituationCode

            Single.zip(
                profileRepository.getPostalAddresses(user),
                profileRepository.getMedias(user)
            ) { postalAddressEntity, medias ->
                val postalAddress = findPostalAddress(postalAddressEntity)
                val infoList = medias.map {
                    MediaEntity(it)
                }

                val enhancedInformationList = buildMediaList(
                    user,
                    infoList
                )

                Pair(postalAddress, enhancedInformationList)
            }
        }
    }

    /**
     * Refreshes only the medium held in currentMedia, passing an empty id when there is none; the
     * refresh result is discarded and the cache is invalidated afterwards.
     */
    fun refreshMediaCache(): Completable {
        return userRepository.loadUserData().flatMapCompletable { user ->
            val mediaId = currentMedia?.id ?: ""
            profileRepository.refreshMedia(mediaId, user).ignoreElement()
        }.doFinally {
            profileRepository.invalidateCache()
        }
    }

    /**
     * Gets the user through profileRepository.getUser rather than userRepository.loadUserData,
     * unlike most methods here.
     */
    fun loadKnowledge(): Single<KnowledgeEntity> {
        return profileRepository.getUser().flatMap { user ->
            profileRepository.getClientKnowledge(user).map {
                KnowledgeEntity(it)
            }
        }
    }

    /**
     * Keeps the built state in civilStatusCapacity as a side effect of the map step, then
     * invalidates the cache.
     */
    fun loadCivilStatusEntity(): Single<CachedMediaState> {
        return userRepository.loadUserData().flatMap { user ->
            physicalPersonRepository.getCivilStatus(user).map { civilStatusEntity ->
                storeCivilStatus(civilStatusEntity)
            }
        }.doFinally { profileRepository.invalidateCache() }
    }

    /**
     * True when the legal capacity begins with the MAJOR_7 or MINOR_1 code; any error while
     * loading the user or the civil status yields false instead of an error.
     */
    fun isMajorOrMinor(): Single<Boolean> {
        return profileRepository.getUser().flatMap { user ->
            profileRepository.getCivilStatus(user).map { civilStatusEntity ->
                CachedMediaState(civilStatusEntity).let { info ->
                    info.legalCapacity.startsWith(CivilStatusLegalCapacity.MAJOR_7.code) ||
                        info.legalCapacity.startsWith(CivilStatusLegalCapacity.MINOR_1.code)
                }
            }
        }.onErrorReturn { false }
    }

    fun loadInterstitial(): Single<InterstitialEntity> {
        return profileRepository.getInterstitial()
    }

    /**
     * Hands the lookup straight to the email validation repository, with no caching or
     * invalidation.
     */
    fun validateEmail(email: String): Single<DeliveryStatus> {
        return (validationRepository.lookupEmail(email))
    }

    /**
     * Builds the same media list as loadMediaListCached, without the cache invalidation.
     */
    private fun getOptIn(): Single<List<Media>> {
        return userRepository.loadUserData().flatMap { user ->
            profileRepository.getMedias(user)
                .map { listMedia ->
                    buildMediaList(user, listMedia.map { MediaEntity(it) })
                }
        }
    }

    fun loadOptInMediasCached(): Single<List<Media>> {
        return getOptIn().doFinally {
            profileRepository.invalidateCache()
        }
    }

    /**
     * Invalidates the cache on completion or error but not on disposal, unlike the doFinally-based
     * loaders.
     */
    fun updateOptIn(media: Media, optIn: Boolean?): Completable {
        return manageUpdateOptIn(media, optIn)
            .doOnComplete { profileRepository.invalidateCache() }
            .doOnError { profileRepository.invalidateCache() }
    }

    fun loadMediaListCached(): Single<List<Media>> {
        return userRepository.loadUserData().flatMap { user ->
            profileRepository.getMedias(user)
                .map { medias ->
                    buildMediaList(user, medias.map { MediaEntity(it) })
                }
        }.doFinally { profileRepository.invalidateCache() }
    }

    /**
     * Routes by kind: landlines keep the caller's phoneCode, emails take none, and mobiles depend
     * on mobileOptIn. For example, a first MobilePhone update finds the existing record and sets
     * mobileOptIn; a second one reuses the cached record and clears the flag.
     */
    fun updateMedia(media: Media, phoneCode: String = ""): Completable {
        val result: Completable = when (media) {
            is LandLinePhone -> {
                updateMediaWithPhoneCode(media, MediaType.LAND_LINE_PHONE, phoneCode)
            }

            is MobilePhone -> {
                if (mobileOptIn) {
                    updateMobilePhone(media)
                } else {
                    updateMediaWithPhoneCode(media, MediaType.MOBILE_PHONE)
                }
            }

            is Email -> {
                updateMediaWithPhoneCode(media, MediaType.EMAIL)
            }
        }

        return result.doOnComplete { profileRepository.invalidateCache() }.doOnError { profileRepository.invalidateCache() }
    }

    /**
     * Gets the physical person, then requests self-certification generation; a non-null id
     * replaces the person's own id, while the entity code always comes from the person. The
     * response code maps to UpdateEaiStatus, and a missing or unknown code becomes DEFAULT_ERROR.
     */
    fun requestEaiUpdateStatus(
        selfCertified: Boolean,
        id: String? = null
    ): Single<UpdateEaiStatus> {
        return userRepository.loadUserData().flatMap { user ->
            physicalPersonRepository.getPhysicalPerson(user)
        }.flatMap { physicalPerson ->
            val physicalPersonIdentification = physicalPerson.physicalPerson?.identification?.physicalPersonId

            val i = id ?: physicalPersonIdentification?.id

            physicalPersonRepository.generateEaiSelfCertif(
                PhysicalPersonGenerateEaiSelfCertifBapi(
                    PhysicalPersonEaiCharacteristicsBapi(
                        PhysicalPersonEaiPhysicalPersonBapi(physicalPersonIdentification?.entityCode, i),
                        selfCertified
                    )
                )
            )
        }.map { response ->
            when (response.generateEaiSelfcertif?.response?.code) {
                "PHYSICALPERSON.EAI_STATUS_NOT_FOUND" -> UpdateEaiStatus.EAI_STATUS_NOT_FOUND
                "PHYSICALPERSON.EAI_EVENT_POSTED" -> UpdateEaiStatus.EAI_EVENT_POSTED
                "PHYSICALPERSON.EAI_ALREADY_COMPLETED" -> UpdateEaiStatus.EAI_ALREADY_COMPLETED
                "PHYSICALPERSON.EAI_IS_NOT_FRENCH_RESIDENT" -> UpdateEaiStatus.EAI_IS_NOT_FRENCH_RESIDENT
                "PHYSICALPERSON.EAI_SIGNATURE_IN_PROGRESS" -> UpdateEaiStatus.EAI_SIGNATURE_IN_PROGRESS

                else -> UpdateEaiStatus.DEFAULT_ERROR
            }
        }
    }

    /**
     * True only when items is non-null and areAllDocumentSent accepts the attached-document
     * statuses of every item. An empty items list gives true, a null list gives false, and a
     * single item with null statuses makes the whole result false.
     */
    fun hasAllDocumentsSent(folderId: String?): Single<Boolean> {
        return userRepository.loadUserData().flatMap { user ->
            digitalFolderRepository.getDocumentRequests(
                user.bankCode,
                folderId,
                brand
            )
        }.map { response ->
            response.items?.all { item ->
                (item.identity?.attachedDocumentByStatus)?.let {
                    areAllDocumentSent(it)
                } ?: false
            } == true
        }
    }

    /**
     * Checks the folder for the loaded user and wraps the raw response in DigitalFolderEntity.
     */
    fun loadDigitalFolder(drcFolderId: String): Single<DigitalFolderEntity> {
        return userRepository.loadUserData().flatMap { user ->
            digitalFolderRepository.checkDigitalFolder(drcFolderId, user)
        }.map { digitalFolderCheckGlobal ->
            DigitalFolderEntity(digitalFolderCheckGlobal)
        }
    }

    /**
     * Looks up the document collection by the user's bank code and the given id.
     */
    fun loadLep(lepId: String): Single<LepEntity> {
        return userRepository.loadUserData().flatMap { user ->
            lepRepository.checkDocumentCollection(
                user.bankCode,
                lepId
            )
        }.map { response ->
            LepEntity(response)
        }
    }

    /**
     * Matches the medium against the server list by reference, then deletes it with the user's
     * bank code and person id. When no record matches, first throws and the Completable fails.
     */
    fun removeMedia(media: Media): Completable {
        return userRepository.loadUserData().flatMapCompletable { user ->
            profileRepository.getMedias(user).flatMapCompletable { medias ->
                val mediaBapi = findMediaBapiByReference(medias, media)

                profileRepository.deleteMedia(
                    mediaBapi,
                    user.bankCode,
                    user.personId
                )
            }
        }.doFinally { profileRepository.invalidateCache() }
    }

    /**
     * Reads the client knowledge and sends its person id and characteristics back as the
     * acknowledgement; null parts of the view are passed on as null.
     */
    fun acknowledgeClientKnowledge(): Single<ClientKnowledgeAckResponseModel> {
        return profileRepository.getUser().flatMap { user ->
            profileRepository.getClientKnowledge(user).flatMap { physicalPersonClientKnowledgeBapi ->
                profileRepository.sendClientKnowledgeAck(
                    user,
                    PhysicalPersonClientKnowledgeAckGlobalCharacteristicsBapi(
                        PhysicalPersonClientKnowledgeAckCharacteristicsBapi(
                            physicalPersonClientKnowledgeBapi.physicalPersonClientKnowledgeView
                                ?.identification?.physicalPersonId,
                            physicalPersonClientKnowledgeBapi.physicalPersonClientKnowledgeView
                                ?.physicalPersonCharacteristics
                        )
                    )
                )
            }
        }
    }

    /**
     * Keeps only media of the given type, sorts them secured-operations first and favorite second,
     * and takes the first private and the first professional. Example: private A (favorite) and
     * private B (secured) give B as the private candidate. Either side is null when that usage is
     * absent.
     */
    private fun findPreferredMediaPair(
        list: List<MediaEntity>,
        type: MediaType
    ): Pair<MediaEntity?, MediaEntity?> {
        val filtered = list.filter { it.type == type }
        val sorted = filtered.sortedWith(
            FavoriteTieBreakComparator(SecuredOperationsComparator())
        )

        val privateCandidate = sorted.firstOrNull { it.usage == MediaUsage.PRIVATE }
        val professionalCandidate = sorted.firstOrNull { it.usage == MediaUsage.PROFESSIONAL }

        return Pair(privateCandidate, professionalCandidate)
    }

    private fun findMediaBapiById(
        list: List<MediaBapi>,
        id: String?
    ): MediaBapi {
        // first throws NoSuchElementException when no record has the id.
        return list.first { it.mediaId?.id == id }
    }

    private fun findMediaBapiByReference(
        list: List<MediaBapi>,
        media: Media
    ): MediaBapi {
        // Emails are matched after ReferenceFormatter.withSuffix(reference, "."), phones after
        // ReferenceFormatter.normalize; first throws NoSuchElementException when nothing matches.
        return list.first { mediaBapi ->
            when (media) {
                is Email -> mediaBapi.reference == ReferenceFormatter.withSuffix(media.reference, ".")
                is MobilePhone,
                is LandLinePhone -> {
                    mediaBapi.reference == ReferenceFormatter.normalize(media.reference)
                }
            }
        }
    }

    /**
     * Prefers a favorite over a non-favorite, and private over professional at the same rank.
     */
    private fun findPreferredEmail(list: List<MediaEntity>): Media? {
        val (private, professional) = findPreferredMediaPair(list, MediaType.EMAIL)

        return when {
            private != null && private.favorite -> Email(private)
            professional != null && professional.favorite -> Email(professional)
            private != null -> Email(private)
            professional != null -> Email(professional)
            else -> null
        }
    }

    /**
     * Same ranking as findPreferredEmail, applied to landlines.
     */
    private fun findPreferredLandLine(list: List<MediaEntity>): Media? {
        val (private, professional) = findPreferredMediaPair(list, MediaType.LAND_LINE_PHONE)

        return when {
            private != null && private.favorite -> LandLinePhone(private)
            professional != null && professional.favorite -> LandLinePhone(professional)
            private != null -> LandLinePhone(private)
            professional != null -> LandLinePhone(professional)
            else -> null
        }
    }

    /**
     * Ranks secured over favorite over plain, with private before professional at each level. With
     * guaranteed true every private branch is skipped, so only a professional mobile or null can
     * come back. Example: a private favorite and a professional secured mobile give the
     * professional one.
     */
    private fun findPreferredMobile(
        list: List<MediaEntity>,
        guaranteed: Boolean = false
    ): Media? {
        val (private, professional) = findPreferredMediaPair(list, MediaType.MOBILE_PHONE)

        return when {
            private != null && private.isSecuredOperations && !guaranteed ->
                MobilePhone(private)

            professional != null && professional.isSecuredOperations ->
                MobilePhone(professional)

            private != null && private.favorite && !guaranteed ->
                MobilePhone(private)

            professional != null && professional.favorite ->
                MobilePhone(professional)

            private != null && !guaranteed ->
                MobilePhone(private)

            professional != null ->
                MobilePhone(professional)

            else -> null
        }
    }

    /**
     * Prefers the first correspondence address, falls back to the first legal one, else null.
     */
    private fun findPostalAddress(list: List<PostalAddressEntity>): PostalAddress? {
        val postalAddressCorrespondence =
            list.firstOrNull { it.type == AddressType.CORRESPONDENCE }
        val postalAddressLegal =
            list.firstOrNull { it.type == AddressType.LEGAL }

        return when {
            postalAddressCorrespondence != null ->
                PostalAddress(postalAddressCorrespondence.locations)

            postalAddressLegal != null ->
                PostalAddress(postalAddressLegal.locations)

            else -> null
        }
    }

    /**
     * Builds a new record for the reference and usage, then adds it for the loaded user. The
     * country code is the caller's phoneCode for landlines, the fixed "+33" for mobiles and none
     * for emails. It is copied in only when non-empty, so a landline added with the default
     * phoneCode keeps the value set in the constructor.
     */
    private fun addPhoneMedia(
        reference: String,
        usage: MediaUsage,
        type: MediaType,
        phoneCode: String = ""
    ): Completable {
        val phoneCountryCode = when (type) {
            MediaType.LAND_LINE_PHONE -> phoneCode
            MediaType.MOBILE_PHONE -> "+33"
            else -> ""
        }

        val mediaBapi = MediaBapi(
            null,
            reference,
            null,
            ShortTypologyBapi(type.code),
            ShortTypologyBapi(usage.code),
            type.code == MediaType.EMAIL.code,
            false,
            type.code == MediaType.MOBILE_PHONE.code,
            false,
            ""
        )

        return userRepository.loadUserData().flatMapCompletable {
            profileRepository.addMedia(
                if (phoneCountryCode.isNotEmpty()) {
                    mediaBapi.copy(phoneCountryCode = phoneCountryCode)
                } else mediaBapi,
                it
            ).ignoreElement()
        }
    }

    /**
     * Only updates an existing record: landlines get phoneCode as their country code even when it
     * is empty, mobiles get mobilePhone set to true, and other types are sent unchanged.
     */
    private fun updateOrAddMedia(
        mediaBapi: MediaBapi?,
        type: MediaType,
        phoneCode: String = ""
    ): Completable {
        return userRepository.loadUserData().flatMapCompletable { userInfo ->
            val newMediaBapi = mediaBapi?.let {
                when (type) {
                    MediaType.LAND_LINE_PHONE -> it.copy(phoneCountryCode = phoneCode)
                    MediaType.MOBILE_PHONE -> it.copy(mobilePhone = true)
                    else -> mediaBapi
                }
            }

            if (newMediaBapi == null) {
                null
            } else {
                profileRepository.updateMedia(newMediaBapi, userInfo)
            }
        }
    }

    /**
     * Picks the existing record of the same type to edit: the private one by default, the
     * professional one for a non-private mobile. When found, it is updated with the new reference,
     * with email set only for emails; otherwise a new record is added with that usage.
     */
    private fun updateMediaWithPhoneCode(
        updatedMedia: Media,
        type: MediaType,
        phoneCode: String = ""
    ): Completable {
        return userRepository.loadUserData().flatMapCompletable { user ->
            profileRepository.getMedias(user).flatMapCompletable { medias ->
                val mediaEntities = medias.map { MediaEntity(it) }

                val (privateCandidate, professionalCandidate) =
                    findPreferredMediaPair(mediaEntities, type)

                var existingSource = privateCandidate
                var usage = MediaUsage.PRIVATE

                if (type == MediaType.MOBILE_PHONE) {
                    // Smart cast; updateMedia passes MOBILE_PHONE only with a MobilePhone, so the
                    // cast holds on that path.
                    updatedMedia as MobilePhone

                    if (updatedMedia.isPrivate) {
                        privateMobile = updatedMedia
                    } else {
                        professionalMobile = updatedMedia
                        existingSource = professionalCandidate
                        usage = MediaUsage.PROFESSIONAL
                    }

                    // Both snapshots take the new reference whichever usage is being edited;
                    // updateMobilePhone later picks one by isPrivate.
                    privateCandidate?.let {
                        privateMobileBapi =
                            findMediaBapiById(medias, it.id)
                                .copy(reference = updatedMedia.reference)
                    }

                    professionalCandidate?.let {
                        professionalMobileBapi =
                            findMediaBapiById(medias, it.id)
                                .copy(reference = updatedMedia.reference)
                    }

                    // Sends the next MobilePhone update through updateMobilePhone.
                    mobileOptIn = true
                }

                existingSource?.let {
                    updateOrAddMedia(
                        mediaBapi = findMediaBapiById(medias, it.id)
                            .copy(
                                reference = updatedMedia.reference,
                                email = type.code == MediaType.EMAIL.code
                            ),
                        type = type,
                        phoneCode = phoneCode
                    )
                } ?: addPhoneMedia(
                    reference = updatedMedia.reference,
                    usage = usage,
                    type = type,
                    phoneCode = phoneCode
                )
            }
        }
    }

    /**
     * Clears mobileOptIn, then updates the cached snapshot matching isPrivate, or adds a new
     * mobile when no snapshot exists. The snapshot is not reloaded, so it reflects the server list
     * read during the previous mobile update.
     */
    private fun updateMobilePhone(updatedMedia: MobilePhone): Completable {
        return userRepository.loadUserData().flatMapCompletable {
            mobileOptIn = false

            val source = if (updatedMedia.isPrivate) {
                privateMobileBapi?.copy(reference = updatedMedia.reference)
            } else {
                professionalMobileBapi?.copy(reference = updatedMedia.reference)
            }

            if (source != null) {
                updateOrAddMedia(source, MediaType.MOBILE_PHONE)
            } else {
                val usage = if (updatedMedia.isPrivate) {
                    MediaUsage.PRIVATE
                } else {
                    MediaUsage.PROFESSIONAL
                }

                addPhoneMedia(updatedMedia.reference, usage, MediaType.MOBILE_PHONE)
            }
        }
    }

    /**
     * Finds the server record by reference and sends it back with optIn replaced; a null optIn is
     * sent as null.
     */
    private fun manageUpdateOptIn(updatedMedia: Media, mediaOptIn: Boolean?): Completable {
        return userRepository.loadUserData().flatMapCompletable { user ->
            profileRepository.getMedias(user).flatMapCompletable { medias ->
                val mediaBapi = findMediaBapiByReference(medias, updatedMedia)

                updateMediaBapi(mediaBapi.copy(optIn = mediaOptIn))
            }
        }
    }

    /**
     * Loads the user again before the update, even when the caller has just loaded it.
     */
    private fun updateMediaBapi(mediaBapi: MediaBapi): Completable {
        return userRepository.loadUserData().flatMapCompletable {
            profileRepository.updateMedia(mediaBapi, it)
        }
    }

    /**
     * Order: preferred email, preferred mobile, an extra professional-only mobile when the user's
     * legal situation code is "1" and the feature flag is on, then preferred landline. Kinds with
     * no candidate are left out, so the list holds zero to four items.
     */
    private fun buildMediaList(
        userInfo: UserInfo,
        infoList: List<MediaEntity>
    ): List<Media> {
        return buildList {
            findPreferredEmail(infoList)?.let { add(it) }
            findPreferredMobile(infoList, guaranteed = false)?.let { add(it) }

            if (userInfo.legalSituationCode == "1" &&
                ConfigValues.isEnabled(
                    FeatureFlagsFactory.create(config),
                    FeatureKey.PROFILE_FEATURE_MOBILE_UPDATE_EI
                )
            ) {
                findPreferredMobile(infoList, guaranteed = true)?.let { add(it) }
            }

            findPreferredLandLine(infoList)?.let { add(it) }
        }
    }

    /**
     * Caches the wrapped civil status and returns that same instance.
     */
    private fun storeCivilStatus(entity: CivilStatusEntity): CachedMediaState {
        val state = CachedMediaState(entity)
        civilStatusCapacity = state
        return state
    }

    /**
     * Puts secured-operations media first: negating the flag turns true into false, which
     * compareValues sorts lower.
     */
    private class SecuredOperationsComparator : Comparator<MediaEntity> {
        override fun compare(
            media1: MediaEntity,
            media2: MediaEntity): Int =
            compareValues(
                !media1.isSecuredOperations,
                !media2.isSecuredOperations,
            )
    }

    /**
     * Falls back to favorite-first only when the wrapped comparator ties; sortedWith is stable, so
     * any remaining ties keep list order.
     */
    private class FavoriteTieBreakComparator(
        private val comparator: Comparator<MediaEntity>
    ) : Comparator<MediaEntity> {
        override fun compare(
            media1: MediaEntity,
            media2: MediaEntity,
        ): Int {
            val result = comparator.compare(media1, media2)

            return if (result == 0) {
                compareValues(
                    !media1.favorite,
                    !media2.favorite,
                )
            } else {
                result
            }
        }
    }

    /**
     * Both preference methods pass the id, possibly null, straight to ProfilePreferences.
     */
    fun isPreferenceSet(userId: String?): Boolean {
        return profilePreferences.isPreferenceSet(userId)
    }

    fun setUserPreference(userId: String?) {
        profilePreferences.setPreference(userId)
    }
}
