package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class CommonR {

    /** String resources. */
    public static final class string {

        public static final int sdk_home_page_title = R.string.common_r_sdk_home_page_title;

        private string() {
        }
    }

    private CommonR() {
    }
}
