/*
 * Enumerates the coach screen's main tabs, each pairing a string resource id for its title with a
 * drawable resource id for its icon.
 */
package fr.lantabex.pulsar.coach.ui.main;

import unnamed.CoachDrawables;
import unnamed.R;
import unnamed.TransferStrings;

public enum MainTab {
    TOP_CATEGORIES(TransferStrings.topCategoriesTitle, CoachDrawables.icTopCategories),
    BALANCE(TransferStrings.balanceTitle, CoachDrawables.icBalance),
    SUBSCRIPTIONS(TransferStrings.subscriptionsTitle, CoachDrawables.icSubscriptions),
    NOTIFICATIONS(TransferStrings.notificationsTitle, CoachDrawables.icNotifications),
    /**
     * This tab takes its ids straight from R, while the others use TransferStrings and
     * CoachDrawables.
     */
    TRACKING(R.string.coach_tracking_title, R.drawable.ic_coach_tracking);

    private final int picto;
    private final int title;

    /**
     * Title comes first and picto second; both are int, so swapping them in a constant would still
     * compile.
     */
    MainTab(int title, int picto) {
        this.title = title;
        this.picto = picto;
    }

    public final int getPicto() {
        return this.picto;
    }

    public final int getTitle() {
        return this.title;
    }
}
