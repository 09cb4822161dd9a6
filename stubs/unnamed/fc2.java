package unnamed;

import javax.inject.Provider;

/**
 * Stand-in for one of Firebase Performance's module provider factories (not served here): asks the
 * module for its ConfigResolver.
 */
public final class fc2 {

    private fc2() {
    }

    public static Provider<ob2> a(cc2 module) {
        return module::providesConfigResolver;
    }
}
