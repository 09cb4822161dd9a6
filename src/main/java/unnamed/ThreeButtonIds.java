package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class ThreeButtonIds {

    public static final int firstButton = R.id.firstButton;
    public static final int firstLabel = R.id.firstLabel;
    public static final int fourthLabel = R.id.fourthLabel;
    public static final int secondButton = R.id.secondButton;
    public static final int secondLabel = R.id.secondLabel;
    public static final int thirdLabel = R.id.thirdLabel;

    private ThreeButtonIds() {
    }
}
