/*
 * Reads the bank list bundled as a raw JSON resource and parses the whole array into Bank objects,
 * in array order, on each call.
 */
package unnamed

import android.content.Context
import org.json.JSONArray

/** The banks the app serves, as it ships them (res/raw/login_banks.json). */
object BankList {
    @JvmStatic
    fun read(context: Context): List<Bank> {
        // The whole resource is read as text, and use closes the reader even when reading fails.
        val text = context.resources.openRawResource(R.raw.login_banks).bufferedReader().use { it.readText() }
        val array = JSONArray(text)
        return (0 until array.length()).map { index ->
            val bank = array.getJSONObject(index)
            // getString throws JSONException when name or entityCode is absent. optString gives
            // empty text for a missing key, which ifEmpty turns into null, except for
            // shortEntityCode, which is kept as read. A missing isRedirectToBrowser reads as
            // false.
            Bank(
                bank.getString("name"),
                bank.optString("shortName").ifEmpty { null },
                bank.getString("entityCode"),
                bank.optString("shortEntityCode"),
                bank.optString("anonymousBaseUrl").ifEmpty { null },
                bank.optString("authBaseUrl").ifEmpty { null },
                bank.optString("fqdn").ifEmpty { null },
                bank.optBoolean("isRedirectToBrowser")
            )
        }
    }
}
