package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class CardLayoutIds {

    public static final int cardItem = R.layout.card_item;
    public static final int fragmentContainer = R.id.fragmentContainer;
    public static final int mobpay_activity = R.layout.mobpay_activity;
    public static final int mobpay_eula_fragment = R.layout.mobpay_eula_fragment;
    public static final int mobpay_selection_fragment = R.layout.mobpay_selection_fragment;
    public static final int mobpay_success_fragment = R.layout.mobpay_success_fragment;

    private CardLayoutIds() {
    }
}
