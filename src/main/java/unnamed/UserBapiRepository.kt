package unnamed

import com.fasterxml.jackson.core.type.TypeReference
import fr.lantabex.pulsar.comm.bapi.model.user.UserBapi
import fr.lantabex.pulsar.sdk.domain.model.UserInfo
import io.reactivex.Single

/**
 * The logged-in user as the bank API gives it (GET users/current), kept in the resource store
 * until evicted. Callers ask for it under several names; all give the same UserInfo.
 */
class UserBapiRepository(
    cacheManager: ResourceStore,
    router: Router,
    dataSource: DataSource
) : RestRepository<RestStatusHolder>(cacheManager, router, dataSource) {

    fun getUserInfo(): Single<UserInfo> = cacheManager.loadResource(
        UserKey.CURRENT_USER,
        restClient.getResource(
            urlProvider.resolve(ResourceType.CURRENT_USER),
            object : TypeReference<UserBapi>() {},
            null,
            emptyList()
        )
    ).map { UserInfo(it) }

    fun loadUserInfo(): Single<UserInfo> = getUserInfo()

    fun loadUser(): Single<UserInfo> = getUserInfo()

    fun loadUserData(): Single<UserInfo> = getUserInfo()
}
