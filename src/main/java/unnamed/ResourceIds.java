/*
 * Gathers view ids from the generated R.id class under fields of exactly the same names, so code
 * can refer to them through one holder. Each field copies its R.id value once, when the class is
 * initialized, and the class has no other state or behaviour.
 */
package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class ResourceIds {

    public static final int button = R.id.button;
    public static final int firstButton = R.id.firstButton;
    public static final int footer = R.id.footer;
    public static final int fragment_container = R.id.fragment_container;
    public static final int group = R.id.group;
    public static final int imageView = R.id.imageView;
    public static final int knt_item_view_transaction_card_container = R.id.knt_item_view_transaction_card_container;
    public static final int loader = R.id.loader;
    public static final int logoutItem = R.id.logoutItem;
    public static final int primaryButton = R.id.primaryButton;
    public static final int secondButton = R.id.secondButton;
    public static final int secondTextView = R.id.secondTextView;
    public static final int secondaryButton = R.id.secondaryButton;
    public static final int secureContainer = R.id.secureContainer;
    public static final int subtitle = R.id.subtitle;
    public static final int subtitleText = R.id.subtitleText;
    public static final int textView = R.id.textView;
    public static final int title = R.id.title;
    public static final int titleText = R.id.titleText;
    public static final int toolbar = R.id.toolbar;

    /**
     * Private and empty so the holder is never instantiated; only its static fields are read.
     */
    private ResourceIds() {
    }
}
