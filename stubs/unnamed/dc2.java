package unnamed;

import javax.inject.Provider;

/**
 * Stand-in for one of Firebase Performance's module provider factories (not served here): asks the
 * module for its GaugeManager.
 */
public final class dc2 {

    private dc2() {
    }

    public static Provider<q41> a(cc2 module) {
        return module::providesGaugeManager;
    }
}
