package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class DocumentsBlueTitles {

    public static final int eula = R.string.documents_blue_titles_eula;

    private DocumentsBlueTitles() {
    }
}
