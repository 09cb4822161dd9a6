package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class Ids {

    public static final int actionButton = R.id.actionButton;
    public static final int button = R.id.button;
    public static final int fragment_container = R.id.fragment_container;
    public static final int icon = R.id.icon;
    public static final int label = R.id.label;
    public static final int secondary_label = R.id.secondary_label;
    public static final int subtitle = R.id.subtitle;
    public static final int title = R.id.title;
    public static final int toolbar = R.id.toolbar;

    private Ids() {
    }
}
