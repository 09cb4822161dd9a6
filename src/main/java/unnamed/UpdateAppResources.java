package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class UpdateAppResources {

    public static final int TITLE = R.string.update_app_resources_title;

    private UpdateAppResources() {
    }
}
