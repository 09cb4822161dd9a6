/*
 * Static int aliases for generated layout resources. Every constant is an R.layout value, so each
 * can go wherever a layout resource is expected.
 */
package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class Layouts {

    public static final int activity_rib_iban = R.layout.activity_rib_iban;
    public static final int activity_transfer_payee_new_ocr = R.layout.activity_transfer_payee_new_ocr;
    /**
     * camelCase names map to snake_case resources, e.g. coachSubscriptionItem to
     * coach_subscription_item; the others keep the resource's own name.
     */
    public static final int coachSubscriptionItem = R.layout.coach_subscription_item;
    public static final int dialogButtons = R.layout.dialog_buttons;
    public static final int infoBoxItem = R.layout.info_box_item;
    public static final int notification_action = R.layout.notification_action;
    public static final int periodScreen = R.layout.period_screen;
    public static final int screen_toolbar = R.layout.screen_toolbar;
    public static final int transactionDetail = R.layout.transaction_detail;
    public static final int twoLineTextItem = R.layout.two_line_text_item;

    private Layouts() {
    }
}
