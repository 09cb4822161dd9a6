package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class ContactBlueResources {

    public static final int TITLE = R.string.contact_blue_resources_title;

    private ContactBlueResources() {
    }
}
