package unnamed

import io.reactivex.Single

/** Makes a Single run once for all its subscribers, later ones getting the same result. */
object Sharing {
    fun <T> share(single: Single<T>): Single<T> = single.cache()
}
