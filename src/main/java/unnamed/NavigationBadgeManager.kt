package unnamed

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/** The counts shown as badges on the bottom navigation items, by item id; 0 shows no badge. */
class NavigationBadgeManager {

    private val badges = BehaviorSubject.createDefault<Map<Int, Int>>(emptyMap())

    fun observeBadges(): Observable<Map<Int, Int>> = badges

    /** Clears every badge. */
    fun resetBadges() {
        badges.onNext(badges.value.orEmpty().mapValues { 0 })
    }
}
