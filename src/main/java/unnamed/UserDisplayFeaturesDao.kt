package unnamed

import android.content.Context

/** TEMPORARY (transfer claims UserDisplayFeaturesDao): features already shown to the user. */
class UserDisplayFeaturesDao(context: Context) {
    private val preferences = context.getSharedPreferences("displayed_features", Context.MODE_PRIVATE)
    fun isDisplayed(key: String): Boolean = preferences.getBoolean(key, false)
    fun setDisplayed(key: String, displayed: Boolean) {
        preferences.edit().putBoolean(key, displayed).apply()
    }
}
