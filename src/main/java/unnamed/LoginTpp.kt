package unnamed

import fr.lantabex.pulsar.login.configuration.ConfigFeature

/** A third party's (TPP) login request: where it came from, its OAuth client, redirect URI and state. */
data class TppConnectionParams(val baseUrl: String, val clientId: String, val redirectUri: String, val state: String?)

/** The third party's login screen's model: whether the app serves such logins, and the request to serve. */
class LoginTppViewModel(private val config: AppConfig, private val loginUseCase: LoginUseCase) {

    fun isTppAvailable(): Boolean = ConfigValues.isEnabled(config.loginConfiguration(), ConfigFeature.TPP_LOGIN)

    /** The next login is made for this third party. */
    fun saveTppParameters(params: TppConnectionParams) {
        loginUseCase.setTppParameters(params)
    }
}
