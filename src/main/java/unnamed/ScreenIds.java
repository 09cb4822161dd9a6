package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class ScreenIds {

    public static final int actionButton = R.id.actionButton;
    public static final int appBar = R.id.appBar;
    public static final int descriptionText = R.id.descriptionText;
    public static final int iconImage = R.id.iconImage;
    public static final int scrollView = R.id.scrollView;
    public static final int titleText = R.id.titleText;
    public static final int toolbar = R.id.toolbar;

    private ScreenIds() {
    }
}
