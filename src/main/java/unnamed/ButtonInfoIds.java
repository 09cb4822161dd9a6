package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class ButtonInfoIds {

    public static final int actionButton = R.id.actionButton;
    public static final int barrier = R.id.barrier;
    public static final int detailText = R.id.detailText;
    public static final int subtitleText = R.id.subtitleText;
    public static final int titleText = R.id.titleText;

    private ButtonInfoIds() {
    }
}
