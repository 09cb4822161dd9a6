package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class IntegerResources {

    public static final int pinLength = R.integer.integer_resources_pin_length;

    private IntegerResources() {
    }
}
