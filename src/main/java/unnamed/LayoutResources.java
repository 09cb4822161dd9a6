package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class LayoutResources {

    public static final int bottomNavigationContainer = R.layout.bottom_navigation_container;

    private LayoutResources() {
    }
}
