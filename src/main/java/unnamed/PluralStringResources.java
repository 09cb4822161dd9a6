package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class PluralStringResources {

    public static final int remainingAttempts = R.plurals.plural_string_resources_remaining_attempts;

    private PluralStringResources() {
    }
}
