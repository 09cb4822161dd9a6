package unnamed;

import javax.inject.Provider;
import com.google.firebase.perf.session.SessionManager;

/**
 * Stand-in for one of Firebase Performance's module provider factories (not served here): asks the
 * module for its SessionManager.
 */
public final class ic2 {

    private ic2() {
    }

    public static Provider<SessionManager> a(cc2 module) {
        return module::providesSessionManager;
    }
}
