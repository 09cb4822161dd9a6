package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class TextItemLayouts {

    public static final int textItem = R.layout.text_item;

    private TextItemLayouts() {
    }
}
