package unnamed

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Discreet mode: while it is on, amounts are blurred on screen
 * ([fr.lantabex.pulsar.sdk.ui.widget.DiscreetTextView]). Off until turned on.
 */
class DiscreetModeManager {

    private val enabled = BehaviorSubject.createDefault(false)

    /** The current mode, then each change. */
    val discreetModeEnabledObservable: Observable<Boolean>
        get() = enabled.distinctUntilChanged()

    var isDiscreetModeEnabled: Boolean
        get() = enabled.value ?: false
        set(value) = enabled.onNext(value)
}
