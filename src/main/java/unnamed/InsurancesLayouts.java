package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class InsurancesLayouts {

    public static final int simulationsFragment = R.layout.simulations_fragment;

    private InsurancesLayouts() {
    }
}
