package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class Menus {

    public static final int signatures = R.menu.signatures;

    private Menus() {
    }
}
