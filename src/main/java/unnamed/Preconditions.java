package unnamed;

import java.util.Objects;

/**
 * Simple static methods to be called at the start of your own methods to verify correct arguments and state.
 */

public final class Preconditions {
    /**
     * Throws an exception if the supplied parameter is null.
     *
     * @param object the parameter to check
     * @param name the message of the exception
     * @param <T> the type of the parameter
     * @return the supplied object
     * @throws NullPointerException if the object is null
     */
    public static <T> T requireNonNullWithMessage(T object, String name) {
        // name is used as the exception message exactly as given.
        Objects.requireNonNull(object, name);
        return object;
    }

    /**
     * Throws an exception if the supplied parameter is null.
     *
     * @param object the parameter to check
     * @param <T> the type of the parameter
     * @return the supplied object
     * @throws NullPointerException if the object is null
     */
    public static <T> T requireNonNull(T object) {
        Objects.requireNonNull(object);
        return object;
    }

    /**
     * Throws an {@link IllegalStateException} exception if the supplied parameter is null.
     *
     * @param value the parameter to check
     * @param errorMessage the class whose name is used in the exception message
     * @param <T> the type of the parameter.
     */
    public static <T> void checkInitialized(T value, Class<T> errorMessage) {
        // Unlike the other checks this returns nothing. getCanonicalName is null for local and
        // anonymous classes, which gives the message "null must be set".
        if (value == null) {
            throw new IllegalStateException(errorMessage.getCanonicalName() + " must be set");
        }
    }
}
