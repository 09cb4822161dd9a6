package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class ItemColors {

    public static final int disabled = R.color.item_colors_disabled;
    public static final int enabled = R.color.item_colors_enabled;

    private ItemColors() {
    }
}
