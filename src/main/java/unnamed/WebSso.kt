package unnamed

import fr.lantabex.pulsar.sdkblue.datasource.mapi.model.profile.ProfileMapi
import io.reactivex.Completable
import io.reactivex.Single
import java.util.WeakHashMap

/** The single sign-on of web content: log in (cookies, profile, rights) and log out. */
interface Authenticator {
    fun login(): Completable

    fun logout(): Completable
}

/** The tokens of the web APIs (WAPI) the app obtained for its users. */
class AuthTokenManager(private val tokenCache: TokenCache) {
    /** Forgets every token. */
    fun clearTokens() {
        tokenCache.clear()
    }
}

/** Follows the redirections a web API answers with (through the SSO manager), then asks again. */
object RedirectHandling {
    @JvmStatic
    fun <T : Any> handleRedirections(source: Single<T>, manager: AuthenticationManager): Single<T> =
        source.onErrorResumeNext { error: Throwable -> manager.handleError(error).flatMap { source } }
}

/** The features of the web content (sdkblue) in the configuration: they come with the login's. */
object SdkBlueConfigHelper {
    @JvmStatic
    fun getSdkBlueFeatures(config: AppConfig): FeatureModuleConfig = config.loginConfiguration()
}

/** The user's profile of the mobile API (MAPI), as the single sign-on read it. */
class ProfileStore {
    var profile: ProfileMapi? = null
}

/** The profile store of each configuration. */
object ProfileStores {
    private val stores = WeakHashMap<AppConfig, ProfileStore>()

    @JvmStatic
    @Synchronized
    fun of(config: AppConfig): ProfileStore? = stores.getOrPut(config) { ProfileStore() }
}
