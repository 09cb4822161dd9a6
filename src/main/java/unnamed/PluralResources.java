package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class PluralResources {

    public static final int signature_context_multi_count = R.plurals.plural_resources_signature_context_multi_count;
    public static final int signature_denied_multi_count = R.plurals.plural_resources_signature_denied_multi_count;
    public static final int signature_expired_multi_count = R.plurals.plural_resources_signature_expired_multi_count;
    public static final int signature_success_multi_count = R.plurals.plural_resources_signature_success_multi_count;

    private PluralResources() {
    }
}
