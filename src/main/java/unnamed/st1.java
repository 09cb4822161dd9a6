package unnamed;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;

/**
 * Dagger's DoubleCheck under the name the Firebase Performance component calls: a provider that
 * asks the given one once and then keeps its value.
 */
public final class st1 {

    private st1() {
    }

    public static <T> ks4<T> a(ks4<T> delegate) {
        Provider<T> cached = DoubleCheck.provider(delegate);
        return cached::get;
    }
}
