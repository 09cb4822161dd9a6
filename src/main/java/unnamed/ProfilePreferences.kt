package unnamed

import android.content.Context
import android.content.SharedPreferences

/**
 * What the profile remembers on the device, per user id: the users who opened their profile, and
 * those for whom the profile preference was set.
 */
class ProfilePreferences(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun containsUser(userId: String?): Boolean = userId in users(KEY_USERS)

    fun addUser(userId: String?) {
        add(KEY_USERS, userId)
    }

    fun isPreferenceSet(userId: String?): Boolean = userId in users(KEY_PREFERENCE_USERS)

    fun setPreference(userId: String?) {
        add(KEY_PREFERENCE_USERS, userId)
    }

    private fun users(key: String): Set<String> = preferences.getStringSet(key, emptySet()).orEmpty()

    private fun add(key: String, userId: String?) {
        if (userId == null) return
        preferences.edit().putStringSet(key, users(key) + userId).apply()
    }

    private companion object {
        const val PREFERENCES_NAME = "profile_preferences"
        const val KEY_USERS = "profile_users"
        const val KEY_PREFERENCE_USERS = "profile_preference_users"
    }
}
