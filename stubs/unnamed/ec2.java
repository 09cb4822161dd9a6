package unnamed;

import javax.inject.Provider;

/**
 * Stand-in for one of Firebase Performance's module provider factories (not served here): asks the
 * module for its FirebaseApp.
 */
public final class ec2 {

    private ec2() {
    }

    public static Provider<fb2> a(cc2 module) {
        return module::providesFirebaseApp;
    }
}
