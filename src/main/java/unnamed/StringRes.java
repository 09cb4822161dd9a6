package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class StringRes {

    public static final int an_error_occurred = R.string.string_res_an_error_occurred;
    public static final int an_error_occurred_detail = R.string.string_res_an_error_occurred_detail;
    public static final int filter_by_text = R.string.string_res_filter_by_text;
    public static final int transaction_details_info = R.string.string_res_transaction_details_info;
    public static final int understood = R.string.string_res_understood;

    private StringRes() {
    }
}
