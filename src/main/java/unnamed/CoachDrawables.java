package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class CoachDrawables {

    public static final int icBalance = R.drawable.ic_balance;
    public static final int icNotifications = R.drawable.ic_notifications;
    public static final int icSubscriptions = R.drawable.ic_subscriptions;
    public static final int icTopCategories = R.drawable.ic_top_categories;

    private CoachDrawables() {
    }
}
