package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class RequestsBlueStrings {

    public static final int signaturesTitle = R.string.requests_blue_strings_signatures_title;

    private RequestsBlueStrings() {
    }
}
