package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class IntResources {

    public static final int account_labels_maximum_length = R.integer.int_resources_account_labels_maximum_length;

    private IntResources() {
    }
}
