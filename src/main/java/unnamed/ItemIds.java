package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class ItemIds {

    public static final int cardIconImage = R.id.cardIconImage;
    public static final int cardLeadingImage = R.id.cardLeadingImage;
    public static final int cardTitleText = R.id.cardTitleText;
    public static final int switchDetailText = R.id.switchDetailText;
    public static final int switchSubtitleText = R.id.switchSubtitleText;
    public static final int switchTitleText = R.id.switchTitleText;
    public static final int switchToggleBox = R.id.switchToggleBox;

    private ItemIds() {
    }
}
