package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import fr.lantabex.pulsar.comm.errors.NoConnectivityException
import io.reactivex.Single
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/** Kinds of the app's pictures the bank serves. */
enum class ImageType(val path: String) {
    /** The home's background, one per regional bank. */
    BACKGROUND_HOME("background_home")
}

/** Reads a picture of the app from the bank's server (a picture per type, brand and bank). */
class ImageLoader2(private val okHttpClient: OkHttpClient, private val environment: Environment) {

    fun load(type: ImageType, brand: String, bankCode: String): Single<Bitmap> = Single.fromCallable {
        val path = ResourceType.IMAGE.path.format(type.path, brand, bankCode)
        val request = Request.Builder().url("${environment.baseUrl}${environment.contextRoot}/$path").get().build()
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
}

/** The onboarding the app shows after a first login: started afresh when the home is shown again. */
class OnBoardingUseCase(private val stepManager: PulsarOnBoardingStepManager) {
    fun refresh() {
        stepManager.reset()
    }
}
