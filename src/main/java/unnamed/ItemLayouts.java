package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class ItemLayouts {

    public static final int checkboxItem = R.layout.checkbox_item;
    public static final int detailItem = R.layout.detail_item;
    public static final int model_item = R.layout.model_item;
    public static final int selectable_item = R.layout.selectable_item;

    private ItemLayouts() {
    }
}
