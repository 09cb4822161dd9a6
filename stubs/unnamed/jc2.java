package unnamed;

import javax.inject.Provider;
import com.google.android.datatransport.TransportFactory;

/**
 * Stand-in for one of Firebase Performance's module provider factories (not served here): asks the
 * module for its TransportFactory.
 */
public final class jc2 {

    private jc2() {
    }

    public static Provider<ms4<TransportFactory>> a(cc2 module) {
        return module::providesTransportFactory;
    }
}
