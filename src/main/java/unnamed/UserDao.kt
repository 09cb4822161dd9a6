/*
 * Keeps the saved users as one JSON array string in a private preferences file, next to the id of
 * the selected user. Every read parses the whole array and every change rewrites it: getUsers
 * feeds getUser, saveUser and deleteUser, which pass the new list to write. toJson and fromJson
 * must stay in step field by field, since the same keys name each value both ways. The password
 * helpers store the cipher output and its IV as Base64 text inside the user's entry.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import fr.lantabex.pulsar.sdk.domain.model.LoginMethod
import fr.lantabex.pulsar.sdk.domain.model.QuickBalanceConfiguration
import fr.lantabex.pulsar.sdk.domain.model.ServiceType
import fr.lantabex.pulsar.sdk.domain.model.UserParameters
import org.json.JSONArray
import org.json.JSONObject

/**
 * The users saved on this device (the home screen's users), in the app's preferences: their
 * identifier and bank, login preferences, and the password ciphered for biometric login.
 */
class UserDao(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /** The saved users, in their order. */
    fun getUsers(): List<UserParameters> {
        // A missing key reads as an empty array, so a fresh install gives an empty list.
        val array = JSONArray(preferences.getString(KEY_USERS, "[]"))
        // The sort is stable, and a missing order reads as 0: stored [a (order 1), b (order 0)]
        // reads as [b, a].
        return (0 until array.length()).map { fromJson(array.getJSONObject(it)) }.sortedBy { it.order }
    }

    fun getUser(userId: String?): UserParameters? = getUsers().firstOrNull { it.userId == userId }

    /** Saves the user, replacing the saved user of the same id. */
    fun saveUser(user: UserParameters) {
        // A known id is replaced in place and a new one is appended; reads sort by order, so
        // saving c (order 0) over [b (0), a (1)] writes [b, a, c] and reads back [b, c, a].
        val users = getUsers().toMutableList()
        val index = users.indexOfFirst { it.userId == user.userId }
        if (index >= 0) users[index] = user else users += user
        write(users)
    }

    fun deleteUser(userId: String) {
        // The list is rewritten first, then the selection is dropped if it pointed at the removed
        // user.
        write(getUsers().filter { it.userId != userId })
        if (getSelectedUserId() == userId) preferences.edit().remove(KEY_SELECTED).apply()
    }

    /** The password of the user ciphered for biometric login, and the IV of its cipher. */
    fun getEncryptedPassword(userId: String?): Pair<ByteArray, ByteArray> {
        // Throws IllegalStateException when no saved user has this id; the pair is ciphertext
        // first, IV second.
        val user = checkNotNull(getUser(userId)) { "No saved user $userId" }
        return Base64.decode(user.cipheredPassword.orEmpty(), Base64.NO_WRAP) to Base64.decode(user.passwordSalt.orEmpty(), Base64.NO_WRAP)
    }

    /** Saves the user with its password ciphered for biometric login. */
    fun saveEncryptedPassword(user: UserParameters, encryptedPassword: ByteArray, iv: ByteArray) {
        // Mutates the caller's object before saving; the IV goes in the passwordSalt field.
        user.cipheredPassword = Base64.encodeToString(encryptedPassword, Base64.NO_WRAP)
        user.passwordSalt = Base64.encodeToString(iv, Base64.NO_WRAP)
        saveUser(user)
    }

    fun getSelectedUserId(): String? = preferences.getString(KEY_SELECTED, null)

    fun setSelectedUserId(userId: String?) {
        preferences.edit().putString(KEY_SELECTED, userId).apply()
    }

    fun getBoolean(key: String): Boolean = preferences.getBoolean(key, false)

    private fun write(users: List<UserParameters>) {
        preferences.edit().putString(KEY_USERS, JSONArray(users.map { toJson(it) }).toString()).apply()
    }

    /**
     * JSONObject.put with a null value removes the key, so null fields are left out and read back
     * as null through optStringOrNull.
     */
    private fun toJson(user: UserParameters) = JSONObject().apply {
        put("userId", user.userId)
        put("bankCode", user.bankCode)
        put("firstName", user.firstName)
        put("lastName", user.lastName)
        put("phone", user.phone)
        put("cipheredPassword", user.cipheredPassword)
        put("passwordSalt", user.passwordSalt)
        put("shouldUseBiometryToLogin", user.shouldUseBiometryToLogin)
        put("shouldSuggestBiometry", user.shouldSuggestBiometry)
        put("rememberMe", user.rememberMe)
        // Stored by class simple name; fromJson maps back only the four names it lists, any other
        // reads as null.
        put("loginMethod", user.loginMethod?.javaClass?.simpleName)
        put("order", user.order)
        put("serviceType", user.serviceType?.name)
        put("quickBalanceDisplayed", user.quickBalanceConfiguration?.isDisplayed == true)
        put("quickBalanceAccountId", user.quickBalanceConfiguration?.accountId)
        put("lastConnection", user.lastConnection)
        put("cdetab", user.cdetab)
        put("hasSecurPass", user.hasSecurPass)
        put("email", user.email)
        put("label", user.label)
        put("personId", user.personId)
        put("identifier", user.identifier)
        put("secondaryIdentifier", user.secondaryIdentifier)
    }

    /**
     * Arguments are positional in the UserParameters constructor order; missing booleans read
     * false except shouldSuggestBiometry (true), and an unknown serviceType name makes valueOf
     * throw.
     */
    private fun fromJson(json: JSONObject) = UserParameters(
        json.optStringOrNull("userId"),
        json.optStringOrNull("bankCode"),
        json.optStringOrNull("firstName"),
        json.optStringOrNull("lastName"),
        json.optStringOrNull("phone"),
        json.optStringOrNull("cipheredPassword"),
        json.optStringOrNull("passwordSalt"),
        json.optBoolean("shouldUseBiometryToLogin"),
        json.optBoolean("shouldSuggestBiometry", true),
        json.optBoolean("rememberMe"),
        when (json.optStringOrNull("loginMethod")) {
            "Sms" -> LoginMethod.Sms
            "SecurPass" -> LoginMethod.SecurPass
            "Emv" -> LoginMethod.Emv
            "Password" -> LoginMethod.Password
            else -> null
        },
        json.optInt("order"),
        json.optStringOrNull("serviceType")?.let { ServiceType.valueOf(it) },
        QuickBalanceConfiguration(json.optBoolean("quickBalanceDisplayed"), json.optStringOrNull("quickBalanceAccountId")),
        json.optStringOrNull("lastConnection"),
        json.optStringOrNull("cdetab"),
        json.optBoolean("hasSecurPass"),
        json.optStringOrNull("email"),
        json.optStringOrNull("label"),
        json.optStringOrNull("personId"),
        json.optStringOrNull("identifier"),
        json.optStringOrNull("secondaryIdentifier")
    )

    private fun JSONObject.optStringOrNull(name: String): String? = if (isNull(name)) null else optString(name)

    companion object {
        private const val PREFERENCES = "login_users"
        private const val KEY_USERS = "users"
        private const val KEY_SELECTED = "selected_user"
    }
}
