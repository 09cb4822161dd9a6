package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class MainItemLayouts {

    public static final int mainItem = R.layout.main_item;

    private MainItemLayouts() {
    }
}
