package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class ContactStrings {

    public static final int USEFUL_NUMBERS_TITLE = R.string.contact_strings_useful_numbers_title;

    private ContactStrings() {
    }
}
