package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class TransactionDetailIds {

    public static final int actionButton = R.id.actionButton;
    public static final int contentGroup = R.id.contentGroup;
    public static final int loadingBar = R.id.loadingBar;
    public static final int subtitleText = R.id.subtitleText;
    public static final int titleText = R.id.titleText;
    public static final int toasterLoadingBar = R.id.toasterLoadingBar;
    public static final int toolbar = R.id.toolbar;

    private TransactionDetailIds() {
    }
}
