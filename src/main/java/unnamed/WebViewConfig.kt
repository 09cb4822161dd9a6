package unnamed

import android.os.Parcel
import android.os.Parcelable
import fr.lantabex.pulsar.sdk.ui.webview.WebViewType

/**
 * A page to show in the in-app web view: its URL, the title of the screen, the kind of web view
 * (whether the session token is added, whether the action bar shows) and extra request headers.
 */
data class WebViewConfig(
    val url: String,
    val navigationTitleText: String,
    val webViewType: WebViewType,
    val headers: Map<String, String> = emptyMap()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(navigationTitleText)
        parcel.writeString(webViewType.name)
        parcel.writeInt(headers.size)
        headers.forEach { (name, value) ->
            parcel.writeString(name)
            parcel.writeString(value)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WebViewConfig> = object : Parcelable.Creator<WebViewConfig> {
            override fun createFromParcel(parcel: Parcel): WebViewConfig = WebViewConfig(
                parcel.readString().orEmpty(),
                parcel.readString().orEmpty(),
                WebViewType.valueOf(parcel.readString().orEmpty()),
                (0 until parcel.readInt()).associate { parcel.readString().orEmpty() to parcel.readString().orEmpty() }
            )

            override fun newArray(size: Int): Array<WebViewConfig?> = arrayOfNulls(size)
        }
    }
}
