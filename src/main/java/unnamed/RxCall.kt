package unnamed

import io.reactivex.Completable

/** The session keep-alive request that KeepAliveManager sends to the bank. */
interface RxCall {
    fun keepSessionAlive(): Completable
}
