package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import fr.lantabex.pulsar.comm.errors.NoConnectivityException
import io.reactivex.Single
import okhttp3.OkHttpClient
import okhttp3.Request as HttpRequest
import android.widget.ImageView
import androidx.annotation.DrawableRes
import java.io.IOException

/** Kinds of the app's pictures the bank serves. */
enum class ImageType(val path: String) {
    /** The home's background, one per regional bank. */
    BACKGROUND_HOME("background_home"),

    /** A merchant's logo in the coach's subscriptions, read from its own URL. */
    COACH_SUBSCRIPTION_LOGO("coach_subscription_logo")
}

/** Reads a picture of the app from the bank's server (a picture per type, brand and bank). */
class ImageLoader2(private val okHttpClient: OkHttpClient, private val environment: Environment) {

    fun load(type: ImageType, brand: String, bankCode: String): Single<Bitmap> = Single.fromCallable {
        val path = ResourceType.IMAGE.path.format(type.path, brand, bankCode)
        val request = HttpRequest.Builder().url("${environment.baseUrl}${environment.contextRoot}/$path").get().build()
        val response = try {
            okHttpClient.newCall(request).execute()
        } catch (e: IOException) {
            throw NoConnectivityException(e)
        }
        response.use {
            if (!it.isSuccessful) throw IOException("No picture $path (${it.code})")
            BitmapFactory.decodeStream(it.body?.byteStream()) ?: throw IOException("Unreadable picture $path")
        }
    }

    /** The picture at that URL (a logo the server names by its URL). */
    fun load(type: ImageType, url: String): Single<Bitmap> = Single.fromCallable {
        val response = try {
            okHttpClient.newCall(HttpRequest.Builder().url(url).get().build()).execute()
        } catch (e: IOException) {
            throw NoConnectivityException(e)
        }
        response.use {
            if (!it.isSuccessful) throw IOException("No ${type.path} at $url (${it.code})")
            BitmapFactory.decodeStream(it.body?.byteStream()) ?: throw IOException("Unreadable ${type.path} at $url")
        }
    }

    /** A logo to show in a view: its placeholder shows until the picture at the URL is read. */
    fun load(type: LogoType, url: String): Request = Request(load(ImageType.valueOf(type.name), url))

    /** The loading of a logo into a view. */
    class Request(private val bitmap: Single<Bitmap>) {
        @DrawableRes
        private var placeholder: Int = 0

        fun placeholder(@DrawableRes res: Int): Request = apply { placeholder = res }

        fun into(view: ImageView) {
            if (placeholder != 0) view.setImageResource(placeholder)
            bitmap.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(view::setImageBitmap) { error -> timber.log.Timber.w(error) }
        }
    }
}

/** The onboarding the app shows after a first login: started afresh when the home is shown again. */
class OnBoardingUseCase(private val stepManager: PulsarOnBoardingStepManager) {
    fun refresh() {
        stepManager.reset()
    }
}
