package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class ItemStrings {

    public static final int item_date = R.string.item_strings_item_date;
    public static final int item_title = R.string.item_strings_item_title;

    private ItemStrings() {
    }
}
