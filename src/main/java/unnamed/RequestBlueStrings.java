package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class RequestBlueStrings {

    public static final int fileOpenError = R.string.request_blue_strings_file_open_error;
    public static final int signatureTitle = R.string.request_blue_strings_signature_title;

    private RequestBlueStrings() {
    }
}
