package unnamed;

/**
 * kotlin.Result as Java sees it: an inline class, so a result (a value, or the failure made by
 * ResultKt.createFailure) is passed to Continuation.resumeWith as it is.
 */
final class ResultValue {
    private ResultValue() {
    }

    static Object box(Object value) {
        return value;
    }
}
