package unnamed;

/**
 * Stand-in for one of Firebase Performance's module provider factories (not served here): asks the
 * module for its GaugeManager.
 */
public final class dc2 {

    private dc2() {
    }

    public static ks4<q41> a(cc2 module) {
        return module::providesGaugeManager;
    }
}
