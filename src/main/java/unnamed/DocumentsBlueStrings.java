package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class DocumentsBlueStrings {

    public static final int eulaAcceptance = R.string.documents_blue_strings_eula_acceptance;
    public static final int interstitialLoading = R.string.documents_blue_strings_interstitial_loading;

    private DocumentsBlueStrings() {
    }
}
