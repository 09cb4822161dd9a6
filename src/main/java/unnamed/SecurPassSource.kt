package unnamed

import io.reactivex.Single

/**
 * Where the SecurPass state of the user on this device is read from (the SecurPass feature
 * provides it; SecurPassStatusSource is one).
 */
interface SecurPassSource {

    /** The SecurPass state; resetCache drops any kept state first, so it is read afresh. */
    fun getStatus(resetCache: Boolean = false): Single<SecurPassState>

    /** Names where the state comes from. */
    fun getSource(): String

    /** Default-argument bridge for Java callers: bit 0 of mask set means resetCache was omitted. */
    object DefaultImpls {
        @JvmStatic
        fun getStatus(source: SecurPassSource, resetCache: Boolean, mask: Int, marker: Any?): Single<SecurPassState> =
            source.getStatus(if (mask and 1 != 0) false else resetCache)
    }
}
