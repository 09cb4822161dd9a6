package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class StyleIds {

    public static final int selectedButton = R.style.style_ids_selected_button;
    public static final int titleText = R.style.style_ids_title_text;
    public static final int unselectedButton = R.style.style_ids_unselected_button;

    private StyleIds() {
    }
}
