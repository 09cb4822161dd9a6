package unnamed;

/**
 * Stand-in for Firebase's app (com.google.firebase.FirebaseApp), not served here; only handed to the Performance component the app carries.
 */
public final class fb2 {
}
