package unnamed

import fr.lantabex.pulsar.sdk.domain.model.LoginMethod
import fr.lantabex.pulsar.sdk.domain.model.QuickBalanceConfiguration
import fr.lantabex.pulsar.sdk.domain.model.ServiceType
import fr.lantabex.pulsar.sdk.domain.model.UserParameters

/**
 * The users this device remembers for login (UserDao): the identifier to prefill, the saved user
 * of an identifier, the user selected on the home screen; saves the user at the end of a login.
 */
class LoginUserManager(private val userDao: UserDao, private val config: AppConfig) {

    /** Remembers the identifier (a saved user with that identifier), and selects it. */
    fun saveIdentifier(identifier: String) {
        val user = userDao.getUser(identifier) ?: newUser(identifier, null, getUsers().size)
        userDao.saveUser(user)
        userDao.setSelectedUserId(identifier)
    }

    /** The user turned off remembering their identifier. */
    fun isRememberDisabled(): Boolean = userDao.getBoolean(KEY_REMEMBER_DISABLED)

    fun hasRememberedUser(): Boolean = userDao.getUser(userDao.getSelectedUserId()) != null || hasUsers()

    /** The identifier of the selected saved user (the last one used). */
    fun rememberedIdentifier(): String = getUsers().getOrNull(getLastIndex())?.identifier.orEmpty()

    /** The saved user's key for the identifier, or null when the identifier is not remembered. */
    fun resolveUserKey(identifier: String?): String? = userParameters(identifier)?.userId

    fun userParameters(identifier: String?): UserParameters? = identifier?.let { userDao.getUser(it) }

    fun getUsers(): List<UserParameters> = userDao.getUsers()

    fun hasUsers(): Boolean = getUsers().isNotEmpty()

    /** The index of the selected saved user (the first one when none is selected). */
    fun getLastIndex(): Int = getUsers().indexOfFirst { it.userId == userDao.getSelectedUserId() }.coerceAtLeast(0)

    /** Reads the current user again from the saved users. */
    fun reloadUser() {
        userDao.getUser(config.user.userId)?.let { config.user = it }
    }

    fun selectUser(userId: String) {
        userDao.setSelectedUserId(userId)
        userDao.getUser(userId)?.let { config.user = it }
    }

    fun deleteUser(userId: String) = userDao.deleteUser(userId)

    /**
     * The user who just logged in, with the bank, contract and login method of this login; saved
     * (and selected) when it was already saved or remember is asked.
     */
    fun onLoggedIn(identifier: String, bankCode: String, serviceType: ServiceType?, loginMethod: LoginMethod, remember: Boolean): UserParameters {
        val saved = userDao.getUser(identifier)
        val base = saved ?: config.user.takeIf { it.userId == identifier } ?: newUser(identifier, bankCode, getUsers().size)
        val user = base.copy(
            bankCode = bankCode.ifEmpty { base.bankCode },
            cdetab = bankCode.ifEmpty { base.cdetab },
            serviceType = serviceType ?: base.serviceType,
            loginMethod = loginMethod,
            rememberMe = base.rememberMe || remember
        )
        if (saved != null || remember) {
            userDao.saveUser(user)
            userDao.setSelectedUserId(identifier)
        }
        return user
    }

    /** The user with the names of their profile, saved again when it is saved. */
    fun updateProfile(user: UserParameters, firstName: String, lastName: String): UserParameters {
        val updated = user.copy(firstName = firstName.ifEmpty { user.firstName }, lastName = lastName.ifEmpty { user.lastName })
        if (userDao.getUser(user.userId) != null) userDao.saveUser(updated)
        return updated
    }

    private fun newUser(identifier: String, bankCode: String?, order: Int) = UserParameters(
        identifier, bankCode.orEmpty(), "", "", null, "", "", false, true, true, null, order,
        null, QuickBalanceConfiguration(), null, bankCode, false, null, null, null, identifier, null
    )

    companion object {
        const val KEY_REMEMBER_DISABLED = "remember_disabled"
    }
}
