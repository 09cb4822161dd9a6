package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class DrawableIds {

    public static final int card_status_illustration = R.drawable.card_status_illustration;
    public static final int icClosed = R.drawable.ic_closed;
    public static final int icOpened = R.drawable.ic_opened;
    public static final int ic_delete = R.drawable.ic_delete;
    public static final int placeholder = R.drawable.placeholder;

    private DrawableIds() {
    }
}
